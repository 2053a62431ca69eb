package com.valrador.camera3d.util;

import android.os.Build;

/**
 * Which platform features the running system offers.
 */
public class ApiCompat {

    /** Camera.setAutoFocusMoveCallback exists from API 16 (Jelly Bean) on. */
    public static final boolean HAS_FOCUS_MOVE_CALLBACK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
}
