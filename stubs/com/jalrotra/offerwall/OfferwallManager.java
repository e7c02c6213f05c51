// Stand-in for the SDK's offer wall (ads are not rebuilt): showing it is a log line with its id
// and the advertising id, or one saying it is not ready before init.
package com.jalrotra.offerwall;

import android.app.Activity;
import android.util.Log;

public class OfferwallManager {
    private static final String TAG = "OfferwallManager";

    private static String sId;
    private static String sAdid;

    public static void init(Activity activity, String id, String adid, OfferwallCreditsListener listener) {
        sId = id;
        sAdid = adid;
    }

    public static void showOffers() {
        if (sId == null) {
            Log.i(TAG, "offer wall not ready");
        } else {
            Log.i(TAG, "show offers " + sId + " for " + sAdid);
        }
    }
}
