package com.valrador.camera3d.util;

import android.content.Context;

/**
 * Shell: written by a later issue.
 */
public class BitmapUtils {

    public static String getVideoThumbnail(Context context, String path) {
        return null;
    }

    public static void deleteThumbnail(Context context, String videoId) {
    }
}
