package com.valrador.camera3d.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's picture and export folders, and deleting an app image with its thumbnail.
 */
public class FileManager {

    /** The app's picture folder (no trailing "/"). */
    public static String pictureDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            com.valrador.camera3d.file.FileManager.APP_DIR).getAbsolutePath();

    /** Deletes an image and its thumbnail. */
    public static void deleteImage(String path) {
        new File(path).delete();
        com.valrador.camera3d.file.FileManager.getThumbnailFile(path).delete();
    }

    /** The PNG an exported image of that base name goes to; the export folder is created. */
    public static String getExportFilePath(String baseName) {
        File dir = new File(pictureDir, "export");
        dir.mkdirs();
        return new File(dir, baseName + ".png").getAbsolutePath();
    }
}
