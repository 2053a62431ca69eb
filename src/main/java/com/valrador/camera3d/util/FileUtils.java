package com.valrador.camera3d.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.valrador.camera3d.camera.CameraHolder;
import com.valrador.camera3d.camera.CameraManager;

import java.io.File;
import java.util.List;

/**
 * File names, opening a video, and the camera helpers: capabilities, orientation, opening and
 * preview sizes.
 */
public class FileUtils {

    /**
     * Ratios within 0.05 either side count as a match. For 4:3 (1.333), that is 1.283 to 1.383.
     */
    private static final double ASPECT_TOLERANCE = 0.05;

    /** The extension of a path without the dot, "" when it has none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "/a.b/c" gives "". A trailing dot
        // also gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    /**
     * Opens the video in a player app. False when the file is missing or no app plays videos, so the
     * caller can try another way.
     */
    public static boolean openVideo(Context context, String path) {
        // A missing file returns before any player is started.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        // Without this check, startActivity would throw when no app handles video.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list means the camera reports no such feature.
        return supported != null && supported.indexOf(value) >= 0;
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params) {
        // Focus areas need both a positive area count and auto focus mode.
        return params.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params) {
        return params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters params) {
        return params.isAutoExposureLockSupported();
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters params) {
        return params.isAutoWhiteBalanceLockSupported();
    }

    public static boolean isFrontCamera(int cameraId) {
        Camera.CameraInfo[] info = CameraHolder.instance().getCameraInfo();
        // An id beyond the holder's list counts as not front.
        return cameraId < info.length && info[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** The display's rotation in degrees. */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_90:
            return 90;
        case Surface.ROTATION_180:
            return 180;
        case Surface.ROTATION_270:
            return 270;
        default:
            return 0;
        }
    }

    /** The preview's display orientation for a display rotation; the front camera is mirrored. */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = CameraHolder.instance().getCameraInfo()[cameraId];
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored. Mounting 270 at rotation 0 gives 90, and at rotation
            // 90 gives 0. The outer % 360 turns 360 into 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: mounting 90 at rotation 0 gives 90, and at rotation 90 gives 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Opens a camera through the holder; null when it can't be opened. */
    public static CameraManager.CameraProxy openCamera(Activity activity, int cameraId, Handler handler,
            CameraManager.CameraOpenErrorCallback callback) {
        return CameraHolder.instance().open(handler, cameraId, callback);
    }

    /** The largest size with the target ratio that fits the screen; null if none has it. */
    public static Camera.Size getBestPreviewSize(Activity activity, List<Camera.Size> sizes,
            double targetRatio) {
        // The limit is the screen's longer side, compared with the size's width.
        int limit = Math.max(ScreenMetrics.getScreenWidth(activity), ScreenMetrics.getScreenHeight(activity));
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - targetRatio) <= ASPECT_TOLERANCE
                    && size.width <= limit
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The size with the target ratio whose height is closest to the screen's short side; if none
     * has the ratio, the closest height of all.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes,
            double targetRatio) {
        // The target is the screen's short side, which the preview height is matched against.
        int target = Math.min(ScreenMetrics.getScreenWidth(activity), ScreenMetrics.getScreenHeight(activity));
        Camera.Size optimal = closestHeight(sizes, targetRatio, target);
        // A ratio of -1 turns the ratio filter off for the fallback. An empty list still gives
        // null.
        return optimal != null ? optimal : closestHeight(sizes, -1, target);
    }

    private static Camera.Size closestHeight(List<Camera.Size> sizes, double ratio, int target) {
        Camera.Size optimal = null;
        for (Camera.Size size : sizes) {
            // A ratio of 0 or below skips the aspect check.
            if (ratio > 0 && Math.abs((double) size.width / size.height - ratio) > ASPECT_TOLERANCE) {
                continue;
            }
            // The comparison is strict, so the first of equally close heights is kept.
            if (optimal == null || Math.abs(size.height - target) < Math.abs(optimal.height - target)) {
                optimal = size;
            }
        }
        return optimal;
    }

    /** Decodes a picture scaled down by a power of two to about width x height. */
    public static Bitmap decodeThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Both dimensions must stay at or above the target, unlike PhotoEditorActivity.decode,
        // which continues if either does. Example: 4000x3000 to 400x300 gives sample 8, decoding
        // 500x375. A width or height of 0 or below decodes at full size.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
