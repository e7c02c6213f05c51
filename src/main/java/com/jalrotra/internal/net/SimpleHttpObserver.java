/*
 * Called on the main thread; bytes is null exactly when success is false.
 */
package com.jalrotra.internal.net;

/**
 * Hears the end of a request: success with the body's bytes, or false.
 */
public interface SimpleHttpObserver {
    void onAsyncHttpComplete(boolean success, byte[] bytes);
}
