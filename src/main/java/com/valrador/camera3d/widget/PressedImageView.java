package com.valrador.camera3d.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shell: written by a later issue.
 */
public class PressedImageView extends ImageView {

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
