/*
 * Wraps android.util.Log so that the SDK writes nothing unless LOGGABLE is true. Each method
 * checks the flag at call time, so switching it takes effect at the next call, on any thread.
 */
package com.jalrotra.internal.utils;

import android.util.Log;

/**
 * The SDK's log, written only while LOGGABLE is set by Jalrotra.enableLog.
 */
public class LogUtil {

    /**
     * Public, static and unsynchronised; it starts off.
     */
    public static boolean LOGGABLE = false;

    public static void d(String tag, String msg) {
        if (LOGGABLE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOGGABLE) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOGGABLE) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (LOGGABLE) {
            Log.e(tag, msg, t);
        }
    }
}
