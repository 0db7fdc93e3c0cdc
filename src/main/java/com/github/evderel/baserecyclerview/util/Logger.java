package com.github.evderel.baserecyclerview.util;

import android.util.Log;

/**
 * Log output of this library.
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
