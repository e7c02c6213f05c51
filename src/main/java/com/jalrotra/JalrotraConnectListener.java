/*
 * Called once per finished connect; a connect dropped while another is in flight hears neither.
 */
package com.jalrotra;

/**
 * Hears the outcome of {@link Jalrotra#connect}.
 */
public interface JalrotraConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
