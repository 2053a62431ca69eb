package com.valrador.camera3d.manager.cache;

import android.graphics.Bitmap;

/** Scales a loaded picture down so that neither side is longer than the largest texture. */
public class DefaultBitmapProcessor {
    static final int MAX_SIDE = 2048;

    public Bitmap process(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        // For example, 4096x3000 gives scale 0.5 and a size of 2048x1500. Math.max(1, ...) stops a
        // very thin side from rounding down to 0.
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
