package com.valrador.camera3d.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * Picture settings.
 */
public class CameraSettings {

    /** Two pictures side by side must stay within the common 4096-pixel texture size. */
    static final int MAX_PICTURE_WIDTH = 2048;

    /** Sets the largest supported picture size no wider than MAX_PICTURE_WIDTH. */
    public static void applyPictureSize(Context context, Camera.Parameters parameters) {
        // Among sizes at most 2048 wide the largest area wins; e.g. 2048x1536 beats 1920x1080. On
        // equal areas the first one listed stays.
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (size.width <= MAX_PICTURE_WIDTH
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        // If no size fits, the camera keeps its current picture size.
        if (best != null) {
            parameters.setPictureSize(best.width, best.height);
        }
    }
}
