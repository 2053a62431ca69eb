package com.valrador.camera3d.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shell: written by a later issue.
 */
public class ShadowImg extends ImageView {

    public ShadowImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadow(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
