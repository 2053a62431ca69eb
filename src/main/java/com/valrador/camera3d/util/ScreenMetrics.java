package com.valrador.camera3d.util;

import android.content.Context;

/**
 * Shell: written by a later issue.
 */
public class ScreenMetrics {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
