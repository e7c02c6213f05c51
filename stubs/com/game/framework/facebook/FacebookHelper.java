// Stand-in for the sign-in SDK's helper (sign-in is not rebuilt): it keeps the registered handler,
// through which the SDK's events are delivered.
package com.game.framework.facebook;

public class FacebookHelper {
	private static final FacebookHelper INSTANCE = new FacebookHelper();

	private FacebookHelperCustomHandler _handler;

	public static FacebookHelper getInstance() {
		return INSTANCE;
	}

	public void setFacebookHelperCustomHandler(FacebookHelperCustomHandler handler) {
		_handler = handler;
	}

	public FacebookHelperCustomHandler getFacebookHelperCustomHandler() {
		return _handler;
	}
}
