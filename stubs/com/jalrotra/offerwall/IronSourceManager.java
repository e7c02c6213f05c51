// Stand-in for the IronSource offer wall's lifecycle hooks (ads are not rebuilt): nothing to do here.
package com.jalrotra.offerwall;

public class IronSourceManager {
    public static void onPause() {
    }

    public static void onResume() {
    }
}
