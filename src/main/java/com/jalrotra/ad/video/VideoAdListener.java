/*
 * AppActivity implements this and passes both events straight to JalrotraLuaHelper.
 */
package com.jalrotra.ad.video;

/**
 * Hears when a video ad was loaded and when one was played.
 */
public interface VideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdPlayed();
}
