/*
 * Drives the sign-in SDK's events through the handler that FacebookLuaHelper registered with
 * FacebookHelper, and checks which Lua handler id gets what. Each bridge log line is the handler
 * id, a colon and the argument that handler receives.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.framework.facebook.FacebookHelper;
import com.game.framework.facebook.FacebookHelperCustomHandler;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;

public class FacebookLuaHelperTest extends GameTestCase {
	private static final String[] NONE = new String[0];

	@Test
	public void sdkEventsReachTheLuaHandlers() {
		// Going by the expected lines, ids 1 to 4 receive login, logout, user and friends.
		FacebookLuaHelper.initFacebookLuaHandler(1, 2, 3, 4);
		FacebookLuaHelper.setOnGameRequestFetchedHandler(5);
		FacebookLuaHelper.setOnRequestDeletedHandler(6);
		FacebookLuaHelper.setOnInviteHandler(7);

		FacebookHelperCustomHandler sdk = FacebookHelper.getInstance().getFacebookHelperCustomHandler();
		sdk.onLogin(true);
		sdk.onLogout(false);
		sdk.setUser("u1", "Ann", "pic-u1");
		// Friends are paired by index into friendInfo0, friendInfo1 and so on; empty arrays give
		// an empty object, as "4: {}" shows.
		sdk.setFriends(new String[] {"f1", "f2"}, new String[] {"Bo", "Cy"}, new String[] {"p1", "p2"});
		sdk.setFriends(NONE, NONE, NONE);
		sdk.onGameRequestFetched("[{\"id\":\"r1\"}]");
		sdk.onRequestDeleted("r1", true);
		sdk.onInvite(true);
		// Events reach Lua through the main looper, so it is idled before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("1: true", "2: false",
				"3: {\"userId\":\"u1\",\"userName\":\"Ann\",\"userPicUrl\":\"pic-u1\"}",
				"4: {\"friendInfo0\":{\"friendId\":\"f1\",\"friendName\":\"Bo\",\"friendPicUrl\":\"p1\"},"
						+ "\"friendInfo1\":{\"friendId\":\"f2\",\"friendName\":\"Cy\",\"friendPicUrl\":\"p2\"}}",
				"4: {}", "5: [{\"id\":\"r1\"}]", "6: {\"requestId\":\"r1\",\"success\":true}", "7: true"),
				logs(Cocos2dxLuaJavaBridge.TAG));
	}

	@Test
	public void settersReplaceHandlersAndNoHandlerDropsTheEvent() {
		// Set before init and still reached by the invite as "7: false", so init leaves this
		// handler alone.
		FacebookLuaHelper.setOnInviteHandler(7);
		FacebookLuaHelper.initFacebookLuaHandler(1, 2, 3, 4);
		// Setters after init replace handlers 1, 3 and 4, so those events go to 11, 13 and 14.
		FacebookLuaHelper.setOnFacebookLoginHandler(11);
		// Id 0 means no handler, so the logout event is dropped and logs nothing.
		FacebookLuaHelper.setOnFacebookLogoutHandler(0);
		FacebookLuaHelper.setOnFacebookSetUserHandler(13);
		FacebookLuaHelper.setOnFacebookSetFriendsHandler(14);

		FacebookHelperCustomHandler sdk = FacebookHelper.getInstance().getFacebookHelperCustomHandler();
		sdk.onLogin(true);
		sdk.onLogout(true);
		sdk.setUser("u1", "Ann", "pic-u1");
		sdk.setFriends(NONE, NONE, NONE);
		sdk.onInvite(false);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("11: true",
				"13: {\"userId\":\"u1\",\"userName\":\"Ann\",\"userPicUrl\":\"pic-u1\"}", "14: {}", "7: false"),
				logs(Cocos2dxLuaJavaBridge.TAG));
	}
}
