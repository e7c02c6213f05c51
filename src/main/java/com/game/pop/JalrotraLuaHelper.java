/*
 * Exposes an ad, rating and user-id SDK to Lua as static calls. Each call is wrapped so that any
 * Throwable from the SDK is printed and swallowed, leaving a no-op or a false result. Video-ad
 * events travel the other way: onVideoAdPlayed and onVideoAdLoaded post to the GL thread and call
 * the Lua handle stored by the matching setter with "true". init must store the activity before
 * rate, the video callbacks or contactUs can have any effect.
 */
package com.game.pop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.banner.JalrotraBanner;
import com.jalrotra.rate.RateHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class JalrotraLuaHelper {
	private static String _userId = null;
	private static Cocos2dxActivity _activity = null;
	
	/**
	 * Lua function handles; 0 means none, and the callbacks skip Lua unless the handle is
	 * positive.
	 */
	private static int _onVideoAdPlayedHandler = 0;
	private static int _onVideoAdLoadedHandler = 0;
	


	/**
	 * True only for a non-null, non-empty stored id.
	 */
	private static boolean isValidUserId() {
		return _userId != null && !"".equals(_userId);
	}

	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
	}

	/**
	 * Always reports true; no check is made.
	 */
	public static boolean isJalrotraUpdated() {
		return true;
	}

	public static void setUserId(String uid) {
		try {
			// The id is stored before the SDK call, so it is kept even if that call throws.
			_userId = uid;
			Jalrotra.setUserId(_userId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void rate() {
		try {
			// The rating target is this app's own package name, taken from its ApplicationInfo.
			ApplicationInfo applicationInfo = _activity
					.getApplicationContext().getApplicationInfo();
			String packageName = applicationInfo.packageName;
			RateHelper.rate(packageName);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showAd() {
		try {
			Jalrotra.showAd();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static boolean isVideoAdReady() {
		try {
			return Jalrotra.isVideoAdReady();
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure, including a missing SDK class, reads as not ready.
			return false;
		}
	}

	public static void showVideoAd() {
		try {
			Jalrotra.showVideoAd();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	
	public static void setVideoPlayedCallBack(int onVideoAdPlayedHandler) {
		_onVideoAdPlayedHandler = onVideoAdPlayedHandler;
	}

	public static void onVideoAdPlayed() {
		try {
			_activity
					.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							if (_onVideoAdPlayedHandler > 0) {
								Log.v("JalrotraLuaHelper", "onVideoAdPlayed");
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onVideoAdPlayedHandler, "true");
							}
						}
					});

		} catch (Exception e) {
		}
	}
	
	public static void setVideoLoadedCallBack(int onVideoAdLoadedHandler) {
		_onVideoAdLoadedHandler = onVideoAdLoadedHandler;
	}

	public static void onVideoAdLoaded() {
		try {
			_activity
					.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							if (_onVideoAdLoadedHandler > 0) {
								Log.v("JalrotraLuaHelper", "onVideoAdLoaded");
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onVideoAdLoadedHandler, "true");
							}
						}
					});

		} catch (Exception e) {
		}
	}
	
	public static void showBannerAd() {
		try {
			// The banner is anchored to the bottom of the screen.
			JalrotraBanner.showAd(JalrotraBanner.BannerLayout.BOTTOM);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public static void hideBannerAd() {
		try {
			JalrotraBanner.hideAd();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void quitGame() {
		// Kills this process at once, so no further activity lifecycle callbacks such as onPause
		// or onDestroy run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Opens a mail chooser holding a device and app summary; throws NameNotFoundException only if
	 * the lookup of this app's own package fails.
	 */
	public static void contactUs(String userId,String updVersion,String appVersion,String errorCode) throws PackageManager.NameNotFoundException {
		if(_activity != null)
		{	
			Log.v("jalrotra", userId);
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // Package info comes from the Cocos2dx static context, while the chooser is started
            // from _activity.
            Context ctx = Cocos2dxActivity.getContext();
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);            
            StringBuilder strDesc = new StringBuilder();
            strDesc.append("Device model: ").append(Build.MODEL)
            .append(", Firmware version: ").append(Build.VERSION.RELEASE)
            .append(", App version: ").append(pInfo.versionCode);
            // Only empty strings are skipped; e.g. userId "42" with the rest empty gives "Device
            // model: M, Firmware version: R, App version: 7, userId:42,\n".
            if(!"".equals(userId))
            {
            	strDesc.append(", userId:").append(userId);
            }
            if(!"".equals(updVersion))
            {
            	strDesc.append(", updVersion:").append(updVersion);
            }
            if(!"".equals(appVersion))
            {
            	strDesc.append(", appVersion:").append(appVersion);
            }
            if(!"".equals(errorCode))
            {
            	strDesc.append(", errorCode:").append(errorCode);
            }
            strDesc.append(",")
            .append("\n");
            
            // The mail body is only the summary; recipients and subject are fixed.
            emailIntent.setType("plain/text");
            String[] emailReceiver = {"support@support.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReceiver);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BubbleShootPet_Android_Feedbacks");
            emailIntent.putExtra(Intent.EXTRA_TEXT, strDesc.toString());
            Log.v("jalrotra", strDesc.toString());
			_activity.startActivity(Intent.createChooser(emailIntent, "Problem e-mail"));
		}
	}
}
