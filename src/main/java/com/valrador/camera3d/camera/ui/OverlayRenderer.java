package com.valrador.camera3d.camera.ui;

import android.graphics.Canvas;

/**
 * A layer that a RenderOverlay lays out and draws over the preview.
 */
public abstract class OverlayRenderer {

    /**
     * Null until the renderer is added to a RenderOverlay; until then update() does nothing.
     */
    protected RenderOverlay overlay;
    protected int left;
    protected int top;
    protected int right;
    protected int bottom;

    void setOverlay(RenderOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * The bounds are in the overlay's own coordinates; RenderOverlay always passes 0,0 as the
     * origin.
     */
    public void layout(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    /** Asks the overlay to draw again. */
    protected void update() {
        if (overlay != null) {
            overlay.invalidate();
        }
    }

    public abstract void onDraw(Canvas canvas);
}
