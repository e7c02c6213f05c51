/*
 * Called on the UI thread by AdidHelper; adid is null whenever success is false.
 */
package com.jalrotra.internal;

/**
 * Hears the advertising id lookup's result; success is false when the lookup failed.
 */
public interface AdidRetrievedObserver {
    void onAdidRetrieved(String adid, boolean success);
}
