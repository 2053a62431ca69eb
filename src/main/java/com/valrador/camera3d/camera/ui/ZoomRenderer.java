/*
 * Maps a pinch gesture onto a camera zoom index and, while the pinch lasts, draws the current zoom
 * ratio in the middle of the overlay. setZoomMax must come before setZoom, because the zoom
 * fraction is derived from the maximum at that moment. onScale then moves that fraction and
 * reports each new rounded index to the listener. setZoomValue supplies the ratio that onDraw
 * prints.
 */
package com.valrador.camera3d.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ScaleGestureDetector;

/**
 * Pinch zoom: turns the scale of a pinch into a zoom index and shows the zoom ratio while zooming.
 */
public class ZoomRenderer extends OverlayRenderer implements ScaleGestureDetector.OnScaleGestureListener {

    public interface OnZoomChangedListener {
        void onZoomStart();

        void onZoomEnd();

        void onZoomValueChanged(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnZoomChangedListener listener;
    private int zoomMax;
    private int zoom;
    private int zoomValue;
    private float scale;
    private boolean zooming;

    public ZoomRenderer(Context context) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = zoomMax;
    }

    public void setZoom(int index) {
        zoom = index;
        // Stores the index as a fraction of the maximum, for example index 10 of 40 gives 0.25; a
        // maximum of 0 yields 0 instead of dividing by zero.
        scale = zoomMax == 0 ? 0 : (float) index / zoomMax;
    }

    /** The zoom ratio times 100, as Camera.Parameters.getZoomRatios gives it. */
    public void setZoomValue(int value) {
        zoomValue = value;
        update();
    }

    public void setOnZoomChangeListener(OnZoomChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        zooming = true;
        if (listener != null) {
            listener.onZoomStart();
        }
        update();
        // Returning true lets the detector go on delivering onScale for this pinch.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The change of the factor from 1 is added to the fraction and then clamped to 0..1. For
        // example, 0.5 with a factor of 1.1 becomes 0.6.
        scale = Math.max(0, Math.min(1, scale + (detector.getScaleFactor() - 1)));
        // With a maximum of 30, a fraction of 0.6 rounds to index 18.
        int index = Math.round(scale * zoomMax);
        // The listener hears only changes of the index, so steps that round to the same index stay
        // silent.
        if (index != zoom && listener != null) {
            zoom = index;
            listener.onZoomValueChanged(index);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        zooming = false;
        if (listener != null) {
            listener.onZoomEnd();
        }
        update();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (zooming) {
            // A stored value of 250 prints "x2.50" and 105 prints "x1.05".
            canvas.drawText(String.format("x%d.%02d", zoomValue / 100, zoomValue % 100),
                    getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
