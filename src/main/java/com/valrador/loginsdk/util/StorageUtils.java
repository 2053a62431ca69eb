package com.valrador.loginsdk.util;

import android.content.Context;

/**
 * Shell: written by a later issue.
 */
public class StorageUtils {

    public static String getString(Context context, String key) {
        return null;
    }
}
