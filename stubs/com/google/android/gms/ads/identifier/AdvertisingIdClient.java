// Stand-in for Google Play services' advertising id client (the device's service is not rebuilt):
// one id per device, a random UUID made once and kept.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info DEVICE_INFO = new Info(UUID.randomUUID().toString());

    /**
     * Never throws, even on the main thread, unlike Play services.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return DEVICE_INFO;
    }

    public static final class Info {
        private final String mId;

        Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
