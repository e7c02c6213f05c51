/*
 * Boots the game's Android activity. onCreate hands this activity to the Lua-facing helpers, asks
 * for permissions, reads the Jalrotra app id from the manifest meta-data and connects, with itself
 * as the connect, video-ad and offer-wall listener. Each lifecycle callback runs the Cocos2dx base
 * first and then the matching Jalrotra call, so the SDK follows the activity's start, resume,
 * pause, stop and destroy. Connect outcomes are only logged, and video-ad events are passed on to
 * JalrotraLuaHelper.
 */
package com.game.pop;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.game.stats.StatsLuaHelper;
import com.jalrotra.Jalrotra;
import com.jalrotra.JalrotraConnectListener;
import com.jalrotra.ad.video.VideoAdListener;
import com.jalrotra.offerwall.OfferwallCreditsListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up the Lua helpers, asks for permissions, connects the Jalrotra SDK
 * with the app id from the manifest and forwards the lifecycle to it.
 */
public class AppActivity extends Cocos2dxActivity implements JalrotraConnectListener, VideoAdListener,
		OfferwallCreditsListener {
	private static final String TAG = "AppActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers are initialised before Jalrotra.connect, so the listener callbacks below can
		// reach JalrotraLuaHelper.
		FacebookLuaHelper.init(this);
		JalrotraLuaHelper.init(this);
		StatsLuaHelper.init(this);
		TaskHelper.init(this);
		PermissionManager.getInstance().requestPermissions(this);
		try {
			// A missing meta-data key gives a null appId that is still passed to connect; only a
			// missing package is caught, and then connect is never called.
			String appId = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("com.jalrotra.APP_ID");
			Jalrotra.connect(this, appId, this, this, this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Jalrotra.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Jalrotra.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Jalrotra.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Jalrotra.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Jalrotra.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so that PermissionManager sees the answers to the request it made in onCreate.
		PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConnectSuccess() {
		// GameTestCase waits for a new log line under this tag to know that the connect has ended,
		// so both outcomes must keep logging here.
		Log.v(TAG, "jalrotra connect success");
	}

	@Override
	public void onConnectFailure() {
		Log.v(TAG, "jalrotra connect failure");
	}

	@Override
	public void onVideoAdLoaded() {
		JalrotraLuaHelper.onVideoAdLoaded();
	}

	@Override
	public void onVideoAdPlayed() {
		JalrotraLuaHelper.onVideoAdPlayed();
	}
}
