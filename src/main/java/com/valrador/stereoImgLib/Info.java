package com.valrador.stereoImgLib;

/**
 * The result of the last LibImgFun call: its error code (0 = OK) and the size of the image made.
 */
public class Info {

    /**
     * Static: every call overwrites the one shared result, whatever Info instance it was passed.
     */
    public static int errCode;
    public static int width;
    public static int height;

    public Info() {
    }
}
