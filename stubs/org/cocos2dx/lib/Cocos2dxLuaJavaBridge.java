// Stand-in for cocos2d-x's Lua-Java bridge (the engine and its Lua scripts are not rebuilt): each
// call to a Lua function is one log line, "<function id>: <value>", under the tag below.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	/**
	 * Void here, while cocos2d-x's native version returns an int.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, luaFunctionId + ": " + value);
	}
}
