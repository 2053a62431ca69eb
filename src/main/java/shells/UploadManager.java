package com.valrador.camera3d.manager.thrift;

import android.content.Context;

import com.valrador.camera3d.manager.album.AlbumManager;

/**
 * Shell: written by a later issue. Stands in for the excluded
 * src/main/java/com/valrador/camera3d/manager/thrift/UploadManager.java: delete this file when
 * that one comes into the build.
 */
public class UploadManager {

    public UploadManager(Context context, AlbumManager.AlbumListener listener) {
    }

    public void startUpload() {
    }
}
