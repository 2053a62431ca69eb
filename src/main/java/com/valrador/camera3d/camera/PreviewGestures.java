/*
 * Feeds each touch on the overlay to two detectors. The pinch detector drives the given zoom
 * renderer. The tap detector reports each single tap, with its pixel position, to the tap
 * listener. A pinch that is under way keeps the touch to itself, so its fingers are not also read
 * as taps. The enabled flag turns every gesture off, and the zoom flag turns off pinches alone.
 */
package com.valrador.camera3d.camera;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.valrador.camera3d.camera.ui.FocusRenderer;
import com.valrador.camera3d.camera.ui.RenderOverlay;
import com.valrador.camera3d.camera.ui.ZoomRenderer;

/**
 * Turns touches on the preview into taps (focus) and pinches (zoom).
 */
public class PreviewGestures {

    public interface SingleTapListener {
        void onSingleTapUp(View view, int x, int y);
    }

    private final SingleTapListener tapListener;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private RenderOverlay overlay;
    private boolean enabled = true;
    private boolean zoomEnabled;

    public PreviewGestures(Context context, SingleTapListener tapListener, ZoomRenderer zoom,
            FocusRenderer focus) {
        this.tapListener = tapListener;
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The view passed on is the overlay set through setRenderOverlay, which is null
                // until it is set. Coordinates are truncated to whole pixels.
                PreviewGestures.this.tapListener.onSingleTapUp(overlay, (int) e.getX(), (int) e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, zoom);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setRenderOverlay(RenderOverlay overlay) {
        this.overlay = overlay;
    }

    /** Handles a touch on the overlay; false while gestures are off. */
    public boolean dispatchTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        // With zoom off, the scale detector never sees events, so two-finger touches go only to
        // the tap detector.
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        tapDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, even when no tap was
        // recognised.
        return true;
    }
}
