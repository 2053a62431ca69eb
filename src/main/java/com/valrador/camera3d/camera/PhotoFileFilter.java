/*
 * Accepts only regular files whose extension, compared without regard to case, is jpg, jpeg or
 * jps; a directory is refused even when its name matches.
 */
package com.valrador.camera3d.camera;

import android.os.AsyncTask;

import com.valrador.camera3d.util.FileUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the camera's photo files (.jpg, .jpeg, .jps).
 */
public class PhotoFileFilter implements FileFilter {

    public PhotoFileFilter(AsyncTask<?, ?, ?> task) {
    }

    @Override
    public boolean accept(File file) {
        // Lower-casing first lets both IMG.JPG and img.jpg match.
        String extension = FileUtils.getExtension(file.getName()).toLowerCase();
        return file.isFile() && (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("jps"));
    }
}
