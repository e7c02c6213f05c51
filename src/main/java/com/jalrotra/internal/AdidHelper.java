/*
 * Fetches the advertising id on a new thread, because the Play services lookup blocks. It then
 * hands the id and a success flag to the observer on the activity's UI thread.
 */
package com.jalrotra.internal;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Looks up the device's advertising id off the UI thread and reports it on the UI thread.
 */
public class AdidHelper {

    private static final AdidHelper INSTANCE = new AdidHelper();

    public static AdidHelper getInstance() {
        return INSTANCE;
    }

    public void retrieveAdid(final AdidRetrievedObserver observer, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adid = null;
                boolean success = true;
                try {
                    // Any failure, including Play services missing at run time, is caught as a
                    // Throwable and reported as success false with a null id.
                    adid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                } catch (Throwable t) {
                    success = false;
                }

                // Copied into finals because the inner Runnable can only capture final locals.
                final String result = adid;
                final boolean succeed = success;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        observer.onAdidRetrieved(result, succeed);
                    }
                });
            }
        }).start();
    }
}
