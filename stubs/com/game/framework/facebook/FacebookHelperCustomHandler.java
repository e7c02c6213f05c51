// Stand-in for the sign-in SDK's event handler type (sign-in is not rebuilt).
package com.game.framework.facebook;

public interface FacebookHelperCustomHandler {
	void onLogin(boolean bSuc);

	void onLogout(boolean bSuc);

	void setToken(String token);

	void setUser(String id, String name, String picURL);

	void setFriends(String[] id, String[] name, String[] picURLs);

	void onGameRequestPost(int count);

	void onGameRequestFetched(String strGetdataList);

	void onRequestDeleted(String requestId, boolean bSuc);

	void onInvite(boolean bSuc);

	void onShare(int count);
}
