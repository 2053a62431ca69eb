package com.valrador.camera3d.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders: 3D photos (side-by-side .jps files) and their thumbnails, under
 * DCIM/VRCamera; the app's picture and export folders, and deleting an app image with its
 * thumbnail.
 */
public class FileManager {

    public static final String APP_DIR = "VRCamera";

    /** The app's picture folder (no trailing "/"). */
    public static String pictureDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            APP_DIR).getAbsolutePath();

    /** Creates the app's folders. */
    public static void init(Context context) {
        // mkdirs also creates the DCIM/VRCamera parent; a folder that already exists is left
        // alone.
        getStereoDir().mkdirs();
        getThumbnailDir().mkdirs();
    }

    public static File getRootDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), APP_DIR);
    }

    /** The folder of the 3D photos. */
    public static File getStereoDir() {
        return new File(getRootDir(), "3D");
    }

    public static File getThumbnailDir() {
        return new File(getRootDir(), ".thumbnails");
    }

    /** Where the thumbnail of an image goes; its folder is created. */
    public static File getThumbnailFile(String imagePath) {
        File dir = getThumbnailDir();
        dir.mkdirs();
        // The full name is kept and ".jpg" is added, so a.jps and a.jpg get different thumbnails.
        // Two images with the same name in different folders share one.
        return new File(dir, new File(imagePath).getName() + ".jpg");
    }

    /** The thumbnail of a 3D photo, or null while it has none. */
    public static String getStereoThumbnailPath(String imagePath) {
        // This also creates the thumbnail folder as a side effect.
        File thumbnail = getThumbnailFile(imagePath);
        return thumbnail.isFile() ? thumbnail.getAbsolutePath() : null;
    }

    /** Deletes an image and its thumbnail. */
    public static void deleteImage(String path) {
        // Both deletes ignore their results, so a missing image or thumbnail is skipped silently.
        new File(path).delete();
        getThumbnailFile(path).delete();
    }

    /** The PNG an exported image of that base name goes to; the export folder is created. */
    public static String getExportFilePath(String baseName) {
        File dir = new File(pictureDir, "export");
        dir.mkdirs();
        // The same base name always gives the same path, so a second export replaces the first.
        return new File(dir, baseName + ".png").getAbsolutePath();
    }
}
