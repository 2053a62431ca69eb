package com.valrador.camera3d.util;

/**
 * The screen size in pixels, filled by the camera screen when it starts.
 */
public class ScreenInfo {

    /**
     * Both are 0 until they are set, and any reader before that gets 0.
     */
    public static int screenWidth;
    public static int screenHeight;
}
