package com.valrador.camera3d.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

/**
 * The one owner of the open camera; it also keeps the CameraInfo of every camera.
 */
public class CameraHolder {

    /**
     * Made on first use; instance() guards this with the class lock.
     */
    private static CameraHolder holder;
    private Camera.CameraInfo[] info;
    private CameraManager.CameraProxy proxy;

    public static synchronized CameraHolder instance() {
        if (holder == null) {
            holder = new CameraHolder();
        }
        return holder;
    }

    /** The info of each camera, read again when the number of cameras has changed. */
    public synchronized Camera.CameraInfo[] getCameraInfo() {
        int count = Camera.getNumberOfCameras();
        // The array is cached and rebuilt only when the camera count differs from its length.
        if (info == null || info.length != count) {
            info = new Camera.CameraInfo[count];
            for (int id = 0; id < count; id++) {
                info[id] = new Camera.CameraInfo();
                Camera.getCameraInfo(id, info[id]);
            }
        }
        return info;
    }

    public int getNumberOfCameras() {
        return getCameraInfo().length;
    }

    /** Opens a camera, closing the one open before; on failure the callback hears of it. */
    public synchronized CameraManager.CameraProxy open(Handler handler, int cameraId,
            final CameraManager.CameraOpenErrorCallback callback) {
        // Only one camera is held, so the previous one is released first, even if it has the same
        // id.
        release();
        try {
            proxy = new CameraManager.CameraProxy(Camera.open(cameraId));
        } catch (RuntimeException e) {
            Log.e("CameraHolder", "fail to connect Camera " + cameraId, e);
            // The failure is posted so the callback runs on the handler's thread. proxy stays
            // null, so open returns null.
            if (callback != null) {
                handler.post(() -> callback.onDeviceOpenFailure(cameraId));
            }
        }
        return proxy;
    }

    public synchronized void release() {
        if (proxy != null) {
            proxy.release();
            proxy = null;
        }
    }
}
