package com.valrador.camera3d.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valrador.camera3d.model.StereoImageItem;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shell: written by a later issue.
 */
public class BitmapUtils {

    public static int selectedCount = 0;

    public static final Map<String, String> selectedImages = new HashMap<String, String>();

    public static ArrayList<StereoImageItem> previewList;

    public static String getVideoThumbnail(Context context, String path) {
        return null;
    }

    public static String getVideoThumbnailPath(Context context, String videoId) {
        return null;
    }

    public static String getImageThumbnail(Context context, String path) {
        return null;
    }

    public static void removeVideoThumbnail(Context context, String videoId) {
    }

    public static void deleteThumbnail(Context context, String videoId) {
    }

    public static Bitmap decodeUri(Context context, Uri uri) {
        return null;
    }

    public static Bitmap createLeftBitmap(Bitmap sbs) {
        return sbs;
    }

    public static Bitmap createShadowBitmap(Bitmap sbs) {
        return sbs;
    }

    public static void saveBitmap(Bitmap bitmap, FileOutputStream out, String path) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
