/*
 * Checks the activity's start-up and the game-side helpers through Robolectric shadows: permission
 * requests, the first login request, the contact mail, the user id, quitting, and the
 * installed-app list with store downloads. Each test relies on GameTestCase having started the
 * server and the activity and waited for the connect to end.
 */
package com.game.pop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.jalrotra.Jalrotra;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

public class AppActivityTest extends GameTestCase {
	private static final String PHONE = "android.permission.READ_PHONE_STATE";
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	@Test
	public void startAsksForPermissionsAndConnects() throws Exception {
		// On a fresh start both permissions are asked for, in this order, since neither is granted
		// yet.
		assertArrayEquals(new String[] {PHONE, STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertTrue(Jalrotra.isConnected());
		// The first request the server saw is the connect's login.
		assertEquals("login", requests().get(0).getString("f"));
	}

	@Test
	public void permissionsAsksOnlyForThoseNotGranted() {
		// With phone already granted, the new request must leave it out; it replaces the last
		// recorded request.
		shadowOf(activity.getApplication()).grantPermissions(PHONE);
		PermissionManager.getInstance().requestPermissions(activity);
		assertArrayEquals(new String[] {STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void contactUsMailsDeviceAndAppDetails() throws Exception {
		// The empty second argument goes with the check below that no updVersion field appears in
		// the text.
		JalrotraLuaHelper.contactUs("u7", "", "3.1", "E5");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent. Its text starts with the device model and carries
		// version code 12, the same value ConnectTest sees in the login, along with the Lua
		// arguments.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Device model: " + Build.MODEL + ", "));
		assertTrue(text, text.contains("App version: 12, userId:u7, appVersion:3.1, errorCode:E5,"));
		assertFalse(text, text.contains("updVersion"));
	}

	@Test
	public void setUserIdReachesTheSdk() {
		JalrotraLuaHelper.setUserId("player-42");
		assertEquals("player-42", Jalrotra.getUserId());
	}

	@Test
	public void quitGameKillsTheProcess() {
		JalrotraLuaHelper.quitGame();
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void installedAppsLeaveOutSystemOnesAndDownloadOpensTheStore() {
		ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
		packageManager.installPackage(packageInfo("com.example.one", 0));
		packageManager.installPackage(packageInfo("com.example.two", 0));
		// FLAG_SYSTEM marks the package as a system app, which the list must leave out.
		packageManager.installPackage(packageInfo("com.example.system", ApplicationInfo.FLAG_SYSTEM));

		String apps = TaskHelper.getInstalledAppList();
		// Each package name is followed by a comma, so both checks include one.
		assertTrue(apps, apps.contains("com.example.one,") && apps.contains("com.example.two,"));
		assertFalse(apps, apps.contains("com.example.system"));

		// The referrer is appended as given to the store address.
		TaskHelper.download("com.example.two", "&referrer=utm_source%3Dpop");
		assertEquals("market://details?id=com.example.two&referrer=utm_source%3Dpop",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Builds the minimal PackageInfo that ShadowPackageManager needs, with the flags on its
	 * ApplicationInfo, where FLAG_SYSTEM is read.
	 */
	private static PackageInfo packageInfo(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		return info;
	}
}
