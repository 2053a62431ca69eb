package com.valrador.camera3d.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that draws one background bitmap behind all its pages; the background stays in
 * place while the pages slide over it.
 */
public class GuideViewPager extends ViewPager {

    private Bitmap background;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();

    public GuideViewPager(Context context) {
        super(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the background bitmap; null draws none. */
    public void setBackgroundBitmap(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (background != null) {
            // The canvas scrolls with the pages, so the visible area starts at getScrollX().
            bounds.set(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
            // A null source rect stretches the whole bitmap over the visible page area;
            // FILTER_BITMAP_FLAG smooths that scaling.
            canvas.drawBitmap(background, null, bounds, paint);
        }
        // The background is drawn first, so the pages draw over it.
        super.dispatchDraw(canvas);
    }
}
