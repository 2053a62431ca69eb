package com.valrador.stereoImgLib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Java side of the native stereo-image library: the merge of a left and a right picture into one
 * stereo picture, and the mask effect. Each call leaves its error code and image size in
 * {@link Info}.
 */
public class LibImgFun {
    static {
        // A missing library is only logged. The class still loads, and each native method then
        // throws UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("ImgFun");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /** The ARGB pixels of the stereo picture made from the two shots. */
    public static native int[] affineTransformBitmap(Info info, Bitmap left, Bitmap right);

    /** Lays the mask effect over the picture and writes the result at dstPath; the error code. */
    public static native int makeDynamicEffect(Info info, Bitmap picture, String maskFile, String maskConfigFile,
            String dstPath, boolean isDynamic, Context context, AssetManager assets);
}
