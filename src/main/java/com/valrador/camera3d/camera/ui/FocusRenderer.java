/*
 * Keeps one focus state (idle, focusing, success or failure) and draws a stroked 36 dp circle at
 * the focus point in the matching colour; the idle state draws nothing. Success and failure are
 * taken only while focusing, so a result that arrives after clear is ignored. The listener hears
 * when the ring opens, with its centre, and when it closes from any shown state.
 */
package com.valrador.camera3d.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The focus ring at the tapped point: white while focusing, green on success, red on failure.
 */
public class FocusRenderer extends OverlayRenderer implements FocusIndicator {

    public interface Listener {
        void onOverlayOpened(int centerX, int centerY);

        void onOverlayClosed();
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_FOCUSING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private Listener listener;
    private int state = STATE_IDLE;
    private int focusX = -1;
    private int focusY = -1;
    private boolean blockFocus;

    public FocusRenderer(Context context) {
        // At density 3.0, the radius is 108 pixels and the stroke below is 9 pixels wide.
        radius = 36 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 12);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Where the ring is drawn; by default the centre. */
    public void setFocus(int x, int y) {
        focusX = x;
        focusY = y;
    }

    /** While blocked (e.g. during a zoom), no ring is shown. */
    public void setBlockFocus(boolean block) {
        blockFocus = block;
        if (block) {
            clear();
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void showStart(int degrees) {
        // While blocked, the start is dropped and the state stays idle, so later success or fail
        // calls also do nothing.
        if (!blockFocus) {
            setState(STATE_FOCUSING);
            if (listener != null) {
                listener.onOverlayOpened(centerX(), centerY());
            }
        }
    }

    @Override
    public void showSuccess(boolean timeout) {
        if (state == STATE_FOCUSING) {
            setState(STATE_SUCCESS);
        }
    }

    @Override
    public void showFail(boolean timeout) {
        if (state == STATE_FOCUSING) {
            setState(STATE_FAIL);
        }
    }

    @Override
    public void clear() {
        // This guard keeps an already idle ring from telling the listener about a close that had
        // no matching open.
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
            if (listener != null) {
                listener.onOverlayClosed();
            }
        }
    }

    private void setState(int state) {
        this.state = state;
        update();
    }

    /**
     * A negative coordinate means no point was set, so the middle of the layer is used; on a layer
     * 1080 pixels wide that is x = 540.
     */
    private int centerX() {
        return focusX < 0 ? getWidth() / 2 : focusX;
    }

    private int centerY() {
        return focusY < 0 ? getHeight() / 2 : focusY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state == STATE_IDLE) {
            return;
        }
        paint.setColor(state == STATE_SUCCESS ? Color.GREEN : state == STATE_FAIL ? Color.RED : Color.WHITE);
        canvas.drawCircle(centerX(), centerY(), radius, paint);
    }
}
