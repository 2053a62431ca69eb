package com.valrador.camera3d.file;

import android.os.Environment;

import java.io.File;

/**
 * Shell: written by a later issue.
 */
public class FileManager {

    public static File getStereoDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VRCamera/3D");
    }

    public static String getStereoThumbnailPath(String imagePath) {
        return null;
    }
}
