package com.valrador.camera3d.util;

import android.content.Context;
import android.hardware.Camera;

/**
 * Which cameras the device has, their facing and mounting, and the rotation a JPEG needs.
 */
public class CameraDeviceInfo {

    private final Context context;

    public CameraDeviceInfo(Context context) {
        this.context = context;
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With no cameras the loop never runs, so both facings report false.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public void getCameraInfo(int cameraId, Info out) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        out.facing = info.facing;
        out.orientation = info.orientation;
    }

    /**
     * The clockwise rotation that makes a picture upright, from the camera's mounting and the
     * device orientation in degrees (-1 when unknown: the mounting alone).
     */
    public int getJpegRotation(int cameraId, int orientation) {
        Info info = new Info();
        getCameraInfo(cameraId, info);
        // An unknown device orientation falls back to the camera's mounting alone.
        if (orientation == -1) {
            return info.orientation;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera rotates the other way. Mounting 270 with the device at 90 gives
            // (270 - 90 + 360) % 360 = 180. The +360 keeps the value non-negative before the
            // modulo.
            return (info.orientation - orientation + 360) % 360;
        }
        // Back camera: mounting 90 with the device at 270 gives 0.
        return (info.orientation + orientation) % 360;
    }

    /** A camera's facing (1 = front) and mounting orientation. */
    public static class Info {
        public int facing;
        public int orientation;

        public Info() {
        }
    }
}
