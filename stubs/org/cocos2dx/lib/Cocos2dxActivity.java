// Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not rebuilt): a plain Activity that
// keeps itself as the static context and queues GL-thread work on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable runnable) {
		// Runs the work on the main thread, where cocos2d-x queues it on its GL thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
