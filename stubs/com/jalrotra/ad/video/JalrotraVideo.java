// Stand-in for the SDK's video ads over the ad networks (ads are not rebuilt): it keeps the
// server's sequence and each network's id; a video is ready once a network in the sequence has an
// id, and "plays" at once, as a log line, telling the listener.
package com.jalrotra.ad.video;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JalrotraVideo {
    private static final String TAG = "JalrotraVideo";
    private static final JalrotraVideo INSTANCE = new JalrotraVideo();

    private String[] mSequence = new String[0];
    private final Map<String, String> mAdIds = new HashMap<String, String>();
    private VideoAdListener mListener;

    public static JalrotraVideo getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String packageName, String appId, VideoAdListener listener) {
        mListener = listener;
    }

    public void setSequence(String[] sequence) {
        mSequence = sequence;
    }

    public String[] getSequence() {
        return mSequence;
    }

    public void addAd(String name, String id) {
        mAdIds.put(name, id);
        if (!TextUtils.isEmpty(id) && isReady() && mListener != null) {
            mListener.onVideoAdLoaded();
        }
    }

    public boolean isReady() {
        for (String name : mSequence) {
            if (!TextUtils.isEmpty(mAdIds.get(name))) {
                return true;
            }
        }
        return false;
    }

    public void showAd() {
        if (isReady()) {
            Log.i(TAG, "play video");
            if (mListener != null) {
                mListener.onVideoAdPlayed();
            }
        }
    }

    public void checkVideoLimit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
