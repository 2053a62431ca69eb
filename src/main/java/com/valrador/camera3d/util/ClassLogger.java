package com.valrador.camera3d.util;

import android.util.Log;

/** A logger tagged with the simple name of its class. */
public class ClassLogger {
    private final String tag;

    public ClassLogger(Class<?> cls) {
        // Only the simple name is used: anonymous classes get an empty tag, and classes with the
        // same name share one.
        tag = cls.getSimpleName();
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void log(String msg) {
        Log.i(tag, msg);
    }
}
