/*
 * Reads the release and debug server addresses once from the manifest meta-data into static
 * fields, and JalrotraRequestController picks between them for each post. Until init runs, or if a
 * key is missing, that address is null.
 */
package com.jalrotra.internal.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK server's addresses, read from the app manifest's meta-data.
 */
public class URLHelper {

    private static final String TAG = "URLHelper";

    private static String sServerUrl;
    private static String sDebugServerUrl;

    public static void init(Activity activity) {
        try {
            Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            sServerUrl = metaData.getString("com.jalrotra.SERVER_URL");
            sDebugServerUrl = metaData.getString("com.jalrotra.DEBUG_SERVER_URL");
        } catch (Throwable t) {
            LogUtil.e(TAG, "read server url failed", t);
        }
    }

    public static String getServerUrl(boolean isDebug) {
        return isDebug ? sDebugServerUrl : sServerUrl;
    }
}
