package com.gartalia.dialog;

import android.util.Log;

/** The update SDK's log. */
public class LogUtil {

    /**
     * Passes straight to Android's debug log under the given tag.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
