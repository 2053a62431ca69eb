/*
 * Wraps an android.hardware.Camera in CameraProxy so that callers pass their own interfaces along
 * with a Handler. Each wrapper registers a platform callback, and when the camera calls it back,
 * it posts the call to that Handler with the proxy in place of the raw Camera. Callers therefore
 * get focus, face, preview and picture events on the handler's thread. The other methods pass
 * straight through to the camera.
 */
package com.valrador.camera3d.camera;

import android.hardware.Camera;
import android.os.Handler;

import com.valrador.camera3d.util.AppLog;

/**
 * The camera device behind a proxy whose callbacks arrive on the Handler the caller gives.
 */
public class CameraManager {

    /**
     * Reports the id of a camera that could not be opened; CameraHolder posts this call on the
     * handler passed to open.
     */
    public interface CameraOpenErrorCallback {
        void onDeviceOpenFailure(int cameraId);
    }

    public interface CameraAFCallback {
        void onAutoFocus(boolean focused, CameraProxy camera);
    }

    public interface CameraAFMoveCallback {
        void onAutoFocusMoving(boolean moving, CameraProxy camera);
    }

    public interface CameraShutterCallback {
        void onShutter(CameraProxy camera);
    }

    public interface CameraPictureCallback {
        void onPictureTaken(byte[] data, CameraProxy camera);
    }

    public interface CameraFaceDetectionCallback {
        void onFaceDetection(Camera.Face[] faces, CameraProxy camera);
    }

    public interface CameraPreviewDataCallback {
        void onPreviewFrame(byte[] data, CameraProxy camera);
    }

    /** One opened camera. */
    public static class CameraProxy {

        /**
         * The device this proxy drives; after release it must not be used again.
         */
        private final Camera camera;

        CameraProxy(Camera camera) {
            this.camera = camera;
        }

        public Camera getCamera() {
            return camera;
        }

        /**
         * CameraHolder.release calls this and then drops its proxy reference.
         */
        void release() {
            camera.release();
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            camera.setParameters(parameters);
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback);
        }

        public void setPreviewDataCallback(final Handler handler, final CameraPreviewDataCallback callback) {
            // A null callback passes null to the camera, which removes the preview callback rather
            // than wrapping nothing.
            camera.setPreviewCallback(callback == null ? null : new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera c) {
                    // The frame array goes to the handler as it is, and the callback runs later on
                    // the handler's thread, not inside the camera's callback.
                    handler.post(() -> callback.onPreviewFrame(data, CameraProxy.this));
                }
            });
        }

        public void autoFocus(final Handler handler, final CameraAFCallback callback) {
            // No null check on the callback: the wrapper is always registered, and each result is
            // posted to the handler.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(final boolean focused, Camera c) {
                    handler.post(() -> callback.onAutoFocus(focused, CameraProxy.this));
                }
            });
        }

        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        public void setAutoFocusMoveCallback(final Handler handler, final CameraAFMoveCallback callback) {
            // As with the preview callback, null unregisters; otherwise each start or stop of
            // focus movement is posted.
            camera.setAutoFocusMoveCallback(callback == null ? null : new Camera.AutoFocusMoveCallback() {
                @Override
                public void onAutoFocusMoving(final boolean moving, Camera c) {
                    handler.post(() -> callback.onAutoFocusMoving(moving, CameraProxy.this));
                }
            });
        }

        public void setFaceDetectionCallback(final Handler handler, final CameraFaceDetectionCallback callback) {
            // The faces array is posted as given, to be read on the handler's thread.
            camera.setFaceDetectionListener(callback == null ? null : new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(final Camera.Face[] faces, Camera c) {
                    handler.post(() -> callback.onFaceDetection(faces, CameraProxy.this));
                }
            });
        }

        public void startFaceDetection() {
            camera.startFaceDetection();
        }

        public void stopFaceDetection() {
            camera.stopFaceDetection();
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            camera.setZoomChangeListener(listener);
        }

        public void setErrorCallback(Camera.ErrorCallback callback) {
            camera.setErrorCallback(callback);
        }

        /**
         * Takes a picture; the shutter, raw and JPEG callbacks run on the handler. No postview
         * frame is asked for, so postview is never called.
         */
        public void takePicture(final Handler handler, final CameraShutterCallback shutter,
                final CameraPictureCallback raw, CameraPictureCallback postview,
                final CameraPictureCallback jpeg) {
            // The shutter, raw and JPEG callbacks are each wrapped only when they are non-null;
            // null ones go to the camera as null.
            camera.takePicture(shutter == null ? null : new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    handler.post(() -> shutter.onShutter(CameraProxy.this));
                }
            }, picture(handler, raw), picture(handler, jpeg));
            // Logged after the request is handed to the camera, before any callback arrives.
            AppLog.debug("CameraManager", "takePicture");
        }

        private Camera.PictureCallback picture(final Handler handler, final CameraPictureCallback callback) {
            // Null in gives null out, so the camera skips that picture stage instead of calling an
            // empty wrapper.
            return callback == null ? null : new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera c) {
                    handler.post(() -> callback.onPictureTaken(data, CameraProxy.this));
                }
            };
        }
    }
}
