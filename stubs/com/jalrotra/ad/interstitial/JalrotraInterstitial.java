// Stand-in for the SDK's interstitial ads over the ad networks (ads are not rebuilt): it keeps the
// server's sequence and each network's id, and "shows" the first network that has an id as a log line.
package com.jalrotra.ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JalrotraInterstitial {
    private static final String TAG = "JalrotraInterstitial";
    private static final JalrotraInterstitial INSTANCE = new JalrotraInterstitial();

    private String[] mSequence = new String[0];
    private final Map<String, String> mAdIds = new HashMap<String, String>();

    public static JalrotraInterstitial getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String packageName, String appId) {
    }

    public void setSequence(String[] sequence) {
        mSequence = sequence;
    }

    public String[] getSequence() {
        return mSequence;
    }

    public void addAd(String name, String id) {
        mAdIds.put(name, id);
    }

    public void showAd() {
        for (String name : mSequence) {
            if (!TextUtils.isEmpty(mAdIds.get(name))) {
                Log.i(TAG, "show interstitial " + name + " " + mAdIds.get(name));
                return;
            }
        }
        Log.i(TAG, "no interstitial ready");
    }

    public void onDestroy() {
    }
}
