package com.valrador.camera3d.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File helpers of the previews.
 */
public class FileUtils2 {

    /**
     * Opens the video in a player app. False when the file is missing or no app plays videos, so the
     * caller can try another way.
     */
    public static boolean openVideo(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
