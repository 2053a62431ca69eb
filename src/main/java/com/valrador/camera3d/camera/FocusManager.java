/*
 * Tracks one focus run at a time in `state` and turns taps, shutter presses and camera callbacks
 * into calls on Listener (camera work) and FocusUI (drawing). A tap maps the touch point through
 * `matrix` into camera coordinates to build the focus and metering areas, then starts autofocus;
 * the result arrives through onAutoFocus. `initialized` gates most entry points and becomes true
 * only once a non-empty preview rect has built the matrix and parameters are set. Touch areas are
 * cleared 3000 ms after a touch focus ends by the RESET_TOUCH_FOCUS message on `handler`, and the
 * preview lifecycle methods return the state to IDLE.
 */
package com.valrador.camera3d.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valrador.camera3d.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The focus state machine: tap-to-focus areas, focus before a shot and the AE/AWB lock while the
 * shutter is held.
 *
 * <pre>
 * IDLE --tap or shutter down--> FOCUSING --focused--> SUCCESS / FAIL
 * FOCUSING --shot asked--> FOCUSING_SNAP_ON_FINISH --focused--> capture
 * </pre>
 */
public class FocusManager {

    public interface Listener {
        void autoFocus();

        void cancelAutoFocus();

        boolean capture();

        void startFaceDetection();

        void stopFaceDetection();

        void setFocusParameters();
    }

    public interface FocusUI {
        boolean hasFaces();

        void clearFocus();

        void setFocusPosition(int x, int y);

        void onFocusStarted();

        void onFocusSucceeded(boolean timeout);

        void onFocusFailed(boolean timeout);

        void pauseFaceDetection();

        void resumeFaceDetection();
    }

    static final int STATE_IDLE = 0;
    static final int STATE_FOCUSING = 1;
    static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
    static final int STATE_SUCCESS = 3;
    static final int STATE_FAIL = 4;
    private static final int RESET_TOUCH_FOCUS = 0;
    /**
     * Milliseconds that a touch focus result stays before the areas are cleared and face detection
     * resumes.
     */
    private static final int RESET_TOUCH_FOCUS_DELAY = 3000;

    private final String[] defaultFocusModes;
    private final Listener listener;
    private final FocusUI ui;
    private final Handler handler;
    private final Matrix matrix = new Matrix();
    private Camera.Parameters parameters;
    private int state = STATE_IDLE;
    private boolean initialized;
    private boolean focusAreaSupported;
    private boolean meteringAreaSupported;
    /**
     * True when the camera offers either an AE or an AWB lock; only then do the lock helpers
     * change aeAwbLock and ask for parameters again.
     */
    private boolean lockAeAwbNeeded;
    private boolean aeAwbLock;
    private boolean mirror;
    private int displayOrientation;
    private Rect previewRect = new Rect();
    private List<Camera.Area> focusArea;
    private List<Camera.Area> meteringArea;
    private String focusMode;
    private String overrideFocusMode;

    public FocusManager(String[] defaultFocusModes, Camera.Parameters parameters, Listener listener,
            boolean mirror, Looper looper, FocusUI ui) {
        this.defaultFocusModes = defaultFocusModes;
        this.listener = listener;
        this.ui = ui;
        this.mirror = mirror;
        // The handler runs on the caller's looper, so the delayed reset runs on that thread.
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == RESET_TOUCH_FOCUS) {
                    cancelAutoFocus();
                    FocusManager.this.listener.startFaceDetection();
                }
            }
        };
        setParameters(parameters);
    }

    public void setParameters(Camera.Parameters parameters) {
        if (parameters == null) {
            return;
        }
        this.parameters = parameters;
        focusAreaSupported = FileUtils.isFocusAreaSupported(parameters);
        meteringAreaSupported = FileUtils.isMeteringAreaSupported(parameters);
        lockAeAwbNeeded = FileUtils.isAutoExposureLockSupported(parameters)
                || FileUtils.isAutoWhiteBalanceLockSupported(parameters);
    }

    public void setPreviewSize(int width, int height) {
        setPreviewRect(new Rect(0, 0, width, height));
    }

    public void setPreviewRect(Rect rect) {
        if (!previewRect.equals(rect)) {
            previewRect = new Rect(rect);
            setMatrix();
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setMatrix();
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        setMatrix();
    }

    /** The matrix from preview (view) coordinates to camera driver coordinates (-1000..1000). */
    private void setMatrix() {
        // An empty preview rect leaves the old matrix and `initialized` unchanged; the matrix can
        // only be built once the size is known.
        if (previewRect.width() != 0 && previewRect.height() != 0) {
            // Builds the driver-to-view transform and inverts it. For example, with a 1200x1600
            // preview, no mirror and rotation 0, driver (0,0) is scaled to (0,0) and shifted to
            // (600,800), so after inversion view (600,800) maps to driver (0,0) and view (0,0) to
            // (-1000,-1000).
            Matrix toView = new Matrix();
            toView.setScale(mirror ? -1 : 1, 1);
            toView.postRotate(displayOrientation);
            toView.postScale(previewRect.width() / 2000f, previewRect.height() / 2000f);
            toView.postTranslate(previewRect.width() / 2f, previewRect.height() / 2f);
            toView.invert(matrix);
            // Set here rather than in setParameters, so tap and shutter input is ignored until
            // both parameters and a preview size exist.
            initialized = parameters != null;
        }
    }

    public void onShutterDown() {
        if (!initialized) {
            return;
        }
        boolean autoFocusCalled = false;
        // Autofocus starts only if the mode needs it and no result is held yet; a SUCCESS or FAIL
        // from a tap is reused.
        if (needAutoFocusCall() && state != STATE_SUCCESS && state != STATE_FAIL) {
            autoFocus();
            autoFocusCalled = true;
        }
        if (!autoFocusCalled) {
            // With no new focus run, AE/AWB is locked at once; otherwise onAutoFocus locks it when
            // focusing ends and the button is still held.
            lockAeAwbIfNeeded();
        }
    }

    public void onShutterUp() {
        if (!initialized) {
            return;
        }
        if (needAutoFocusCall() && (state == STATE_FOCUSING || state == STATE_SUCCESS || state == STATE_FAIL)) {
            cancelAutoFocus();
        }
        // unlockAeAwbIfNeeded keeps the lock while a snap is pending, so exposure does not change
        // before the shot.
        unlockAeAwbIfNeeded();
    }

    /** Takes the shot now, or once the running focus ends. */
    public void doSnap() {
        if (!initialized) {
            return;
        }
        // IDLE captures without focusing; in FOCUSING the shot is deferred until onAutoFocus.
        if (!needAutoFocusCall() || state == STATE_SUCCESS || state == STATE_FAIL || state == STATE_IDLE) {
            capture();
        } else if (state == STATE_FOCUSING) {
            state = STATE_FOCUSING_SNAP_ON_FINISH;
        }
    }

    public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
        // onAutoFocus has no `initialized` check; a result that arrives in IDLE, SUCCESS or FAIL,
        // such as one after a cancel, falls through both branches and is ignored.
        if (state == STATE_FOCUSING_SNAP_ON_FINISH) {
            state = focused ? STATE_SUCCESS : STATE_FAIL;
            updateFocusUI();
            capture();
        } else if (state == STATE_FOCUSING) {
            state = focused ? STATE_SUCCESS : STATE_FAIL;
            updateFocusUI();
            // Only a touch focus schedules the reset; a shutter-started focus keeps its result
            // until it is cancelled.
            if (focusArea != null) {
                handler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, RESET_TOUCH_FOCUS_DELAY);
            }
            if (shutterButtonPressed) {
                lockAeAwbIfNeeded();
            }
        }
    }

    public void onAutoFocusMoving(boolean moving) {
        if (!initialized) {
            return;
        }
        // Face boxes take priority over the continuous-focus indicator, which is shown only while
        // no focus run is active.
        if (ui.hasFaces()) {
            ui.clearFocus();
        } else if (state == STATE_IDLE) {
            if (moving) {
                ui.onFocusStarted();
            } else {
                ui.onFocusSucceeded(true);
            }
        }
    }

    /** Focuses and meters on the tapped point. */
    public void onSingleTapUp(int x, int y) {
        // Taps are ignored while a shot waits on focus, so the pending capture is not cancelled.
        if (!initialized || state == STATE_FOCUSING_SNAP_ON_FINISH) {
            return;
        }
        // A previous touch focus is cancelled before new areas are made.
        if (focusArea != null && (state == STATE_FOCUSING || state == STATE_SUCCESS || state == STATE_FAIL)) {
            cancelAutoFocus();
        }
        if (previewRect.width() == 0 || previewRect.height() == 0) {
            return;
        }
        if (focusAreaSupported) {
            focusArea = tapArea(x, y, 1f);
        }
        if (meteringAreaSupported) {
            meteringArea = tapArea(x, y, 1.5f);
        }
        ui.pauseFaceDetection();
        ui.setFocusPosition(x, y);
        listener.stopFaceDetection();
        listener.setFocusParameters();
        // Without focus-area support only metering is applied, so the UI is updated and the reset
        // scheduled without an autofocus call.
        if (focusAreaSupported) {
            autoFocus();
        } else {
            updateFocusUI();
            handler.removeMessages(RESET_TOUCH_FOCUS);
            handler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, RESET_TOUCH_FOCUS_DELAY);
        }
    }

    private List<Camera.Area> tapArea(int x, int y, float multiple) {
        // The side is one sixth of the shorter preview edge, and the int division happens before
        // the multiplier. For example, 1080x1920 gives 180 for focus and 270 for metering.
        int size = (int) (Math.min(previewRect.width(), previewRect.height()) / 6 * multiple);
        // Shifts the square to stay inside the preview. A tap at (50,50) with size 180 gives left
        // = clamp(-40, 0, 900) = 0.
        int left = clamp(x - size / 2, 0, previewRect.width() - size);
        int top = clamp(y - size / 2, 0, previewRect.height() - size);
        RectF rect = new RectF(left, top, left + size, top + size);
        matrix.mapRect(rect);
        // After mapping, each edge is clamped to the driver range -1000..1000, and the single area
        // gets weight 1.
        Rect area = new Rect(clamp(Math.round(rect.left), -1000, 1000), clamp(Math.round(rect.top), -1000, 1000),
                clamp(Math.round(rect.right), -1000, 1000), clamp(Math.round(rect.bottom), -1000, 1000));
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(area, 1));
        return areas;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public void onPreviewStarting() {
        // Drops any pending reset so that it cannot fire into the preview being started.
        handler.removeMessages(RESET_TOUCH_FOCUS);
    }

    public void onPreviewStarted() {
        state = STATE_IDLE;
        resetTouchFocus();
    }

    public void onPreviewStopped() {
        state = STATE_IDLE;
        resetTouchFocus();
        updateFocusUI();
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }

    /** After a shot: no focus run is left, and the tap areas are dropped. */
    public void resetAfterCapture() {
        handler.removeMessages(RESET_TOUCH_FOCUS);
        state = STATE_IDLE;
        resetTouchFocus();
    }

    private void autoFocus() {
        listener.autoFocus();
        state = STATE_FOCUSING;
        ui.pauseFaceDetection();
        updateFocusUI();
        handler.removeMessages(RESET_TOUCH_FOCUS);
    }

    private void cancelAutoFocus() {
        resetTouchFocus();
        listener.cancelAutoFocus();
        ui.resumeFaceDetection();
        state = STATE_IDLE;
        updateFocusUI();
        handler.removeMessages(RESET_TOUCH_FOCUS);
    }

    private void capture() {
        // State is reset only when the listener accepts the capture; if it refuses, the state
        // stays, for example SUCCESS, and a later doSnap tries again.
        if (listener.capture()) {
            state = STATE_IDLE;
            handler.removeMessages(RESET_TOUCH_FOCUS);
        }
    }

    private void resetTouchFocus() {
        // Before initialization the areas are left as they are and the UI is not touched.
        if (initialized) {
            ui.clearFocus();
            focusArea = null;
            meteringArea = null;
        }
    }

    private void updateFocusUI() {
        if (!initialized) {
            return;
        }
        if (state == STATE_IDLE) {
            // In IDLE a remaining tap area still shows as focusing, for example when autofocus is
            // not supported and only metering was set.
            if (focusArea == null) {
                ui.clearFocus();
            } else {
                ui.onFocusStarted();
            }
        } else if (state == STATE_FOCUSING || state == STATE_FOCUSING_SNAP_ON_FINISH) {
            ui.onFocusStarted();
        } else if (state == STATE_SUCCESS) {
            ui.onFocusSucceeded(false);
        } else {
            ui.onFocusFailed(false);
        }
    }

    private void lockAeAwbIfNeeded() {
        if (lockAeAwbNeeded && !aeAwbLock) {
            // The flag changes before the listener is asked to apply parameters, so that call sees
            // the new lock value.
            aeAwbLock = true;
            listener.setFocusParameters();
        }
    }

    private void unlockAeAwbIfNeeded() {
        if (lockAeAwbNeeded && aeAwbLock && state != STATE_FOCUSING_SNAP_ON_FINISH) {
            aeAwbLock = false;
            listener.setFocusParameters();
        }
    }

    public void overrideFocusMode(String mode) {
        overrideFocusMode = mode;
    }

    /**
     * The override if set; "auto" while a tap area is set; else the first default mode the camera
     * supports; "auto", or the camera's current mode, when none is.
     */
    public String getFocusMode() {
        if (overrideFocusMode != null) {
            return overrideFocusMode;
        }
        if (parameters == null) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        List<String> supported = parameters.getSupportedFocusModes();
        // Recomputed on each call, so a new tap area or a change of parameters takes effect on the
        // next read.
        focusMode = null;
        if (focusAreaSupported && focusArea != null) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        } else {
            for (String mode : defaultFocusModes) {
                if (FileUtils.isSupported(mode, supported)) {
                    focusMode = mode;
                    break;
                }
            }
        }
        if (!FileUtils.isSupported(focusMode, supported)) {
            focusMode = FileUtils.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supported)
                    ? Camera.Parameters.FOCUS_MODE_AUTO : parameters.getFocusMode();
        }
        return focusMode;
    }

    private boolean needAutoFocusCall() {
        String mode = getFocusMode();
        // Infinity, fixed and EDOF modes cannot run a focus scan, so shutter and tap handling skip
        // the autofocus call for them.
        return !(mode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
                || mode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
                || mode.equals(Camera.Parameters.FOCUS_MODE_EDOF));
    }

    /**
     * Changes the flag without asking the listener to apply parameters; the caller applies them.
     */
    public void setAeAwbLock(boolean lock) {
        aeAwbLock = lock;
    }

    public boolean getAeAwbLock() {
        return aeAwbLock;
    }

    public List<Camera.Area> getFocusAreas() {
        return focusArea;
    }

    public List<Camera.Area> getMeteringAreas() {
        return meteringArea;
    }

    public boolean isFocusCompleted() {
        return state == STATE_SUCCESS || state == STATE_FAIL;
    }

    public boolean isFocusing() {
        return state == STATE_FOCUSING || state == STATE_FOCUSING_SNAP_ON_FINISH;
    }

    public void removeMessages() {
        handler.removeMessages(RESET_TOUCH_FOCUS);
    }
}
