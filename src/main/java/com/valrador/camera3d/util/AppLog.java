/*
 * Each method forwards tag and message unchanged to the Log call of the same level, so logcat
 * shows and filters them as it would direct calls.
 */
package com.valrador.camera3d.util;

import android.util.Log;

/** The app's log calls, all on android.util.Log. */
public class AppLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
