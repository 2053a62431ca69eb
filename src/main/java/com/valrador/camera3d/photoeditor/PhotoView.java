package com.valrador.camera3d.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a side-by-side 3D photo: the whole picture while the 3D screen is on (each eye then sees its
 * half), otherwise the left view only. The picture is fitted to the view and centred.
 */
public class PhotoView extends View {
    /** Hears when a new picture is shown. */
    public interface PhotoViewListener {
        void onPhotoShown(Bitmap bitmap);
    }

    /** Hears when the view has let its picture go. */
    public interface OnReleaseListener {
        void onReleased();
    }

    /**
     * Bitmap filtering smooths the picture when it is scaled to fit.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private String source;
    private boolean deviceState;
    private PhotoViewListener photoViewListener;
    private OnReleaseListener releaseListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears any picture and source and makes the view clickable so it receives taps.
     */
    public void init() {
        bitmap = null;
        source = null;
        setClickable(true);
    }

    /** Kept for the caller; this view redraws whenever its picture or 3D state changes. */
    public void setRenderMode(int mode) {
    }

    public void setPhotoViewListener(PhotoViewListener listener) {
        photoViewListener = listener;
    }

    public void setOnReleaseListener(OnReleaseListener listener) {
        releaseListener = listener;
    }

    /** The address of the picture this view waits for or shows. */
    public void setSource(String url) {
        source = url;
    }

    public String getSource() {
        return source;
    }

    /** Shows a picture, with the 3D screen on. */
    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        // A new picture turns 3D on. A null picture turns it off, and onDraw then draws nothing.
        deviceState = b != null;
        invalidate();
        // The listener hears only of real pictures, never of a null.
        if (photoViewListener != null && b != null) {
            photoViewListener.onPhotoShown(b);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Switches the 3D screen on or off. */
    public void setDeviceState(boolean on) {
        deviceState = on;
        invalidate();
    }

    /** Nothing runs in the background here to stop. */
    public void pause() {
    }

    /** Lets the picture go once the current frame is done; the release listener hears of it then. */
    public void release() {
        // Posting runs on the UI thread after work already queued, so a draw in progress never
        // sees the picture vanish. The listener is also called on that thread.
        post(new Runnable() {
            @Override
            public void run() {
                bitmap = null;
                source = null;
                if (releaseListener != null) {
                    releaseListener.onReleased();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap can't be drawn, so it is skipped like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // With 3D off only the left half is the source: a 2000x800 picture gives 1000x800.
        Rect src = deviceState ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                : new Rect(0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
        // The smaller scale fits the whole picture and keeps its aspect. Example: 1000x800 in a
        // 1080x1920 view gives scale 1.08, drawn at 1080x864 with top 528.
        float scale = Math.min((float) getWidth() / src.width(), (float) getHeight() / src.height());
        float w = src.width() * scale;
        float h = src.height() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, src, new RectF(left, top, left + w, top + h), paint);
    }
}
