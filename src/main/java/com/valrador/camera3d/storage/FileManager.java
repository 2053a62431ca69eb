package com.valrador.camera3d.storage;

import android.os.Environment;

import java.io.File;

/**
 * Shell: written by a later issue.
 */
public class FileManager {

    public static void deleteImage(String path) {
    }

    public static String getExportFilePath(String baseName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, baseName + ".png").getPath();
    }
}
