// Stand-in for the SDK's banner ad (ads are not rebuilt): showing and hiding are log lines with
// the server's banner id and the place; nothing happens before init.
package com.jalrotra.ad.banner;

import android.app.Activity;
import android.util.Log;

public class JalrotraBanner {
    private static final String TAG = "JalrotraBanner";

    public enum BannerLayout {
        BOTTOM
    }

    private static String sBannerId;

    public static void init(Activity activity, String bannerId) {
        sBannerId = bannerId;
    }

    public static void showAd(BannerLayout layout) {
        if (sBannerId != null) {
            Log.i(TAG, "show banner " + sBannerId + " at " + layout);
        }
    }

    public static void hideAd() {
        if (sBannerId != null) {
            Log.i(TAG, "hide banner " + sBannerId);
        }
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
    }
}
