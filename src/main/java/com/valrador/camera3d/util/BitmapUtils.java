package com.valrador.camera3d.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Shell: written by a later issue.
 */
public class BitmapUtils {

    public static void saveBitmap(Bitmap bitmap, FileOutputStream out, String path) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
