package com.valrador.camera3d.util;

import android.content.Context;

/**
 * Screen size and the camera choices that depend on the display.
 */
public class ScreenMetrics {

    /**
     * Pixels of the current configuration, so width and height swap when the screen turns.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * False: the preview takes the aspect ratio of the picture size, so the preview shows what the
     * photo will hold.
     */
    public static boolean useScreenRatio() {
        return false;
    }

    /** False: capture mode 1 uses infinity focus wherever the camera offers it. */
    public static boolean isInfinityFocusDisabled() {
        return false;
    }
}
