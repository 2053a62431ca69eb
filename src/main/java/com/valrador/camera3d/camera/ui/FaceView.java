/*
 * Stores the camera's latest face array and draws each face as a stroked box. The box is white,
 * green or red according to the FocusIndicator calls. While the view is paused, new arrays are
 * ignored, and clear forgets the faces. Each frame builds one matrix that mirrors, rotates by the
 * display orientation, and scales the camera's 2000-unit square onto the preview size, or onto the
 * view's own size when no preview size was set.
 */
package com.valrador.camera3d.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

/**
 * The boxes of the faces the camera detects, mapped from camera coordinates (-1000..1000) onto
 * the preview.
 */
public class FaceView extends View implements FocusIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private Camera.Face[] faces;
    private int displayOrientation;
    private boolean mirror;
    private boolean paused;
    private boolean blockDraw;
    private int previewWidth;
    private int previewHeight;
    private int color = Color.WHITE;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setFaces(Camera.Face[] faces) {
        if (!paused) {
            this.faces = faces;
            invalidate();
        }
    }

    public boolean faceExists() {
        return faces != null && faces.length > 0;
    }

    public void setDisplayOrientation(int orientation) {
        displayOrientation = orientation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setBlockDraw(boolean block) {
        blockDraw = block;
        invalidate();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public void showStart(int degrees) {
        setColor(Color.WHITE);
    }

    @Override
    public void showSuccess(boolean timeout) {
        setColor(Color.GREEN);
    }

    @Override
    public void showFail(boolean timeout) {
        setColor(Color.RED);
    }

    @Override
    public void clear() {
        color = Color.WHITE;
        faces = null;
        invalidate();
    }

    private void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // blockDraw skips drawing but keeps the faces, so they show again once the block is
        // lifted.
        if (blockDraw || !faceExists()) {
            return;
        }
        int width = previewWidth > 0 ? previewWidth : getWidth();
        int height = previewHeight > 0 ? previewHeight : getHeight();
        // The order matters: mirroring and rotation act in camera units about the origin, which is
        // the centre of the camera's square, before scaling and the move to the view's centre.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        // For example, with a 1000 by 2000 preview, no mirror and no rotation, x = 500 becomes 500
        // * 0.5 + 500 = 750 pixels, and camera point (-1000, -1000) lands on the top-left corner
        // (0, 0).
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
        paint.setColor(color);
        for (Camera.Face face : faces) {
            rect.set(face.rect);
            matrix.mapRect(rect);
            canvas.drawRect(rect, paint);
        }
    }
}
