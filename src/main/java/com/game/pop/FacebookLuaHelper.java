/*
 * Bridges Facebook SDK events to Lua scripts. init installs one callback object on the
 * FacebookHelper singleton. Each forwarded callback packs its data into a boolean string or a JSON
 * string. A matching onLua* method then posts that string to the GL thread, where the Lua function
 * whose handle sits in the matching static field receives it. The Lua side sets these shared
 * handles through the setter methods, and they are read only when the posted task runs. Token,
 * post-count and share events never reach Lua.
 */
package com.game.pop;

import android.util.Log;

import com.game.framework.facebook.FacebookHelper;
import com.game.framework.facebook.FacebookHelperCustomHandler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLuaHelper {
	public static Cocos2dxActivity _activity = null;
	/**
	 * Lua function handles supplied from Lua; 0, the default, means no handler, and each onLua*
	 * method skips the Lua call unless its handle is positive.
	 */
	public static int _onLoginHandler = 0;
	public static int _onLogoutHandler = 0;			//登出
	public static int _onSetUserHandler = 0;		//提供用戶訊息
	public static int _onSetFriendsHandler = 0;	//提供朋友訊息
	public static int _onGameRequestFetchedHandler = 0;
	public static int _onRequestDeletedHandler = 0;
	public static int _onInviteHandler = 0;

	/**
	 * Must run before any SDK callback arrives. The onLua* methods dereference _activity, and
	 * a null there is caught inside them, so the event is silently lost.
	 */
	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
		FacebookHelper.getInstance().setFacebookHelperCustomHandler(new FacebookHelperCustomHandler(){

			@Override
			public void onLogin(boolean bSuc) {
				onLuaLogin(bSuc);
			}

			@Override
			public void onLogout(boolean bSuc) {
				onLuaLogout(bSuc);
			}

			@Override
			public void setToken(String token) {
				// The access token is deliberately kept out of the log.
			}
			
			@Override
			public void setUser(String id, String name, String picURL) {

				// Lua receives one flat object, e.g.
				// {"userId":"7","userName":"n","userPicUrl":"u"}; if a put throws, nothing is sent
				// to Lua.
				JSONObject jo = new JSONObject();
				try {
					jo.put("userId", id);
					
					jo.put("userName", name);
					jo.put("userPicUrl",picURL);
					
					onLuaSetUser(jo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void setFriends(String[] id, String[] name, String[] picURLs) {
				
				// Friends become numbered keys, not a JSON array: two friends give
				// {"friendInfo0":{...},"friendInfo1":{...}}, and an empty id array sends "{}".
				JSONObject jo = new JSONObject();

				// name and picURLs are read at each index of id, so they must be at least as long
				// as id.
				for (int i = 0; i < id.length; i++) {
					JSONObject joFriend = new JSONObject();
					// A JSONException skips only this friend; the loop and the final Lua call
					// still go on.
					try {
						joFriend.put("friendId", id[i]);
						joFriend.put("friendName", name[i]);
						joFriend.put("friendPicUrl", picURLs[i]);
						jo.put("friendInfo" + i, joFriend);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				onLuaSetFriends(jo.toString());
			}

			@Override
			public void onGameRequestPost(int count) {
				// The post count is only logged; no Lua handler is notified.
				Log.v("onGameRequestPost", Integer.toString(count));
			}

			@Override
			public void onGameRequestFetched(String strGetdataList) {
				Log.v("onGameRequestFetched", strGetdataList.toString());
				// The fetched data string goes to Lua unchanged, with no JSON wrapping.
				onLuaGameRequestFetched(strGetdataList.toString());
			}

			@Override
			public void onRequestDeleted(String requestId, boolean bSuc) {
				// Lua gets e.g. {"requestId":"r1","success":true}, where success stays a JSON
				// boolean rather than a string.
				JSONObject jo = new JSONObject();
				try {
					jo.put("requestId", requestId);
				
					jo.put("success",bSuc);
					
					onLuaRequestDeleted(jo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.v("requestId", requestId.toString() + " " + bSuc);
			}
			@Override
			public void onInvite(boolean bSuc) {
				onLuaInvite(bSuc);
			}

			@Override
			public void onShare(int count) {
				
			}
		});
	}

	/**
	 * Sets the four core handles at once; the game-request, request-deleted and invite handles
	 * have their own setters and are left untouched here.
	 */
	public static void initFacebookLuaHandler(int onLogin,int onLogout,int onSetUser,int onSetFriends) {
		_onLoginHandler = onLogin;
		_onLogoutHandler = onLogout;
		_onSetUserHandler = onSetUser;
		_onSetFriendsHandler = onSetFriends;
	}

	public static void setOnInviteHandler(int onInvite) {
		_onInviteHandler = onInvite;
	}
	
	public static void setOnFacebookLoginHandler(int onLogin) {
		_onLoginHandler = onLogin;
	}

	public static void setOnFacebookLogoutHandler(int onLogout) {
		_onLogoutHandler = onLogout;
	}

	public static void setOnFacebookSetUserHandler(int onSetUser) {
		_onSetUserHandler = onSetUser;
	}

	public static void setOnFacebookSetFriendsHandler(int onSetFriends) {
		_onSetFriendsHandler = onSetFriends;
	}

	public static void setOnGameRequestFetchedHandler(int onGameRequestFetched) {
		_onGameRequestFetchedHandler = onGameRequestFetched;
	}

	public static void setOnRequestDeletedHandler(int onRequestDeleted) {
		_onRequestDeletedHandler = onRequestDeleted;
	}
	
	public static void onLuaInvite(final boolean success){
		try{
		// runOnGLThread queues the Lua call so that it runs on the Cocos2d-x GL thread rather than
		// on the caller's thread.
		_activity
				.runOnGLThread(new Runnable() {						
					@Override
					public void run() {	
						// The handle is read inside run, so a handler set after posting but before
						// the task runs is still used; Boolean.toString sends the text "true" or
						// "false".
						if (_onInviteHandler > 0)
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								_onInviteHandler,
								Boolean.toString(success));
						
						return;
					}
				});
		}
		catch(Exception e){
			
		}
	}	
	/**
	 * Same pattern as onLuaInvite, keyed on the login handle.
	 */
	public static void onLuaLogin(final boolean success){
		try{
		_activity
				.runOnGLThread(new Runnable() {						
					@Override
					public void run() {	
						if (_onLoginHandler > 0)
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								_onLoginHandler,
								Boolean.toString(success));
						
						return;
					}
				});
		}
		catch(Exception e){
			
		}
	}

	public static void onLuaLogout(final boolean success){
		try{
		_activity
				.runOnGLThread(new Runnable() {						
					@Override
					public void run() {		
						if (_onLogoutHandler > 0)
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									_onLogoutHandler,
									Boolean.toString(success));
						
						return;
					}
				});
		}
		catch(Exception e){
			
		}
	}

	/**
	 * userInfo is the JSON text built in setUser, passed on as is.
	 */
	public static void onLuaSetUser(final String userInfo){
		try{
		_activity
				.runOnGLThread(new Runnable() {						
					@Override
					public void run() {			
						if (_onSetUserHandler > 0)

							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									_onSetUserHandler,
									userInfo);
							
							return;
					}
				});
		}
		catch(Exception e){
			
		}
		
		
	}

	public static void onLuaSetFriends(final String friendInfos){
		try{
		_activity
				.runOnGLThread(new Runnable() {						
					@Override
					public void run() {										
						if (_onSetFriendsHandler > 0)

							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									_onSetFriendsHandler,
									friendInfos);
							
							return;

					}
				});
		}
		catch(Exception x){
			
		}
	}
	
	public static void onLuaGameRequestFetched(final String data) {
		try {
			_activity.runOnGLThread(new Runnable() {						
				@Override
				public void run() {			
					if (_onGameRequestFetchedHandler > 0)

						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								_onGameRequestFetchedHandler,
								data);
						
						return;
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Carries the JSON built in onRequestDeleted.
	 */
	public static void onLuaRequestDeleted(final String data) {
		try {
			_activity.runOnGLThread(new Runnable() {						
				@Override
				public void run() {			
					if (_onRequestDeletedHandler > 0)

						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								_onRequestDeletedHandler,
								data);
						
						return;
				}
			});
		} catch (Exception e) {
		}
	}
}
