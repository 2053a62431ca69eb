package com.valrador.camera3d.data;

import com.valrador.camera3d.file.FileManager;

import java.io.File;

/**
 * Where the camera's photos are kept.
 */
public class PhotoStorage {

    /** The file of that name in the photo folder. */
    public static File getPhotoFile(String path) {
        // Only the last name of the path is kept: "/a/b/x.jps" maps to x.jps in the 3D folder.
        return new File(FileManager.getStereoDir(), new File(path).getName());
    }
}
