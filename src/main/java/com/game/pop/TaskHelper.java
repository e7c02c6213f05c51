/*
 * Lists user-installed packages and opens store pages, using the context stored by init, which
 * must run first.
 */
package com.game.pop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class TaskHelper {
	private static Context _context;
	
	public static void init(Context context) {
		_context = context;
	}
	
	public static String getInstalledAppList() {
		String packageNames = "";
		PackageManager pm = _context.getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);
		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo info = packageList.get(i);
			if (!isSystemPackage(info)) {
				// Each name gets a trailing comma, e.g. "a.b,c.d,"; with no non-system apps the
				// result is an empty string.
				packageNames += info.packageName + "," ;
			}
		}
		return packageNames;
	}

	private static boolean isSystemPackage(PackageInfo pkgInfo) { 
	    // FLAG_SYSTEM is bit 0, so comparing the masked value with 1 tests that one bit.
	    return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
	}

	public static void download(String packageName, String referrer) {
		_context.startActivity(new Intent(Intent.ACTION_VIEW, 
				Uri.parse(getMarketUri(packageName, referrer))));
	}
	
	private static String getMarketUri(String packageName, String referrer) {
		StringBuilder sb = new StringBuilder();
		sb.append("market://details?id=");
		sb.append(packageName);
		sb.append(referrer);
		return sb.toString();
	}
}
