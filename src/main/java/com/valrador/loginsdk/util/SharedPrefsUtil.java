package com.valrador.loginsdk.util;

import android.content.Context;

/**
 * The login SDK's store: the signed-in user's profile ("userInfo", a JSON object) and the like.
 */
public class SharedPrefsUtil {

    public static final String PREFS_NAME = "loginsdk";

    /** The stored value, or null when nothing is stored (not signed in). */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
