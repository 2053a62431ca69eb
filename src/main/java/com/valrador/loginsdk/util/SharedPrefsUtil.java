package com.valrador.loginsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login SDK's store: the signed-in user's profile ("userInfo", a JSON object), the token and
 * the like.
 */
public class SharedPrefsUtil {

    /**
     * Every key shares the one private file "loginsdk".
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("loginsdk", Context.MODE_PRIVATE);
    }

    /** The stored value, or null when nothing is stored (not signed in). */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes before returning, so a read right after sees the value; it blocks the
        // calling thread on disk.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
