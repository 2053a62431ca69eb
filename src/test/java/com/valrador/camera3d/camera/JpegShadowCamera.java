/*
 * Shadows android.hardware.Camera so takePicture calls the given callbacks at once, in shutter,
 * raw, JPEG order, and counts each call.
 */
package com.valrador.camera3d.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera, but a picture delivers the test's JPEG instead of no bytes. */
@Implements(Camera.class)
public class JpegShadowCamera extends ShadowCamera {

    /**
     * Static, so tests set the next picture before pressing the shutter; the raw callback always
     * gets null data.
     */
    static byte[] nextJpeg;
    static int pictures;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        pictures++;
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, null);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(nextJpeg, null);
        }
    }
}
