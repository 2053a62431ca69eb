package com.valrador.camera3d.camera;

import android.hardware.Camera;

import com.valrador.camera3d.util.AppLog;

/**
 * Counts preview frames and logs the first, to show that the preview runs.
 */
public class PreviewFrameCallback implements Camera.PreviewCallback {

    private int frames;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the first frame after this callback is made is logged; a null buffer logs 0 bytes.
        if (frames++ == 0) {
            AppLog.debug("photo", "first preview frame: " + (data == null ? 0 : data.length) + " bytes");
        }
    }
}
