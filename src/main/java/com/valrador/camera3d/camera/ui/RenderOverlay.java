/*
 * Holds renderers in the order they were added and sizes each one to the overlay's full area at
 * every layout. It draws them in that order after its own drawing, so later renderers paint on
 * top. Touches go to the PreviewGestures when one is set; without it, the overlay does not take
 * touches.
 */
package com.valrador.camera3d.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valrador.camera3d.camera.PreviewGestures;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over the preview: it draws the renderers (focus ring, zoom) and hands touches to the
 * preview gestures.
 */
public class RenderOverlay extends FrameLayout {

    private final List<OverlayRenderer> renderers = new ArrayList<>();
    private PreviewGestures gestures;

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so clearing this flag is what lets the renderers be
        // drawn.
        setWillNotDraw(false);
    }

    public void addRenderer(OverlayRenderer renderer) {
        renderers.add(renderer);
        renderer.setOverlay(this);
        // A renderer added after the first layout is sized at once; one added earlier waits for
        // onLayout.
        if (getWidth() > 0) {
            renderer.layout(0, 0, getWidth(), getHeight());
        }
    }

    public void setGestures(PreviewGestures gestures) {
        this.gestures = gestures;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures != null && gestures.dispatchTouch(this, event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (OverlayRenderer renderer : renderers) {
            renderer.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (OverlayRenderer renderer : renderers) {
            renderer.onDraw(canvas);
        }
    }
}
