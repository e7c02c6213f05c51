package com.jalrotra.offerwall;

/**
 * Marks the listener that the offer wall is set up with.
 */
public interface OfferwallCreditsListener {
}
