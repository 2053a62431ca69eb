package com.valrador.camera3d.file;

import android.content.Context;

/**
 * Shell: written by a later issue.
 */
public class FileManager {

    public static void init(Context context) {
    }
}
