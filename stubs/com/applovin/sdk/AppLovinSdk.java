// Stand-in for the AppLovin ad SDK (ads are not rebuilt): initialising it has nothing to do here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /**
     * Does nothing here, unlike AppLovin's, which starts initialising the SDK.
     */
    public static void initializeSdk(Context context) {
    }
}
