package com.valrador.camera3d.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image laid translucently over another view as its "shadow": the camera shows the first shot
 * over the live preview to line up the second, and the 3D preview lays the right view over the left.
 */
public class ShadowImg extends ImageView {

    /** Opacity of the shadow, 0-255. */
    static final int SHADOW_ALPHA = 128;

    public ShadowImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once. It carries over to each image setShadow gives, since ImageView applies its
        // image alpha to every new drawable.
        setImageAlpha(SHADOW_ALPHA);
    }

    /** Shows the bitmap as the shadow; null clears it. */
    public void setShadow(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
