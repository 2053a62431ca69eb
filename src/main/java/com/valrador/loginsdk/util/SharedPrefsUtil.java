package com.valrador.loginsdk.util;

import android.content.Context;

/**
 * The login SDK's store ("userInfo").
 * Shell: written by a later issue.
 */
public class SharedPrefsUtil {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("loginsdk", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("loginsdk", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences("loginsdk", Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
