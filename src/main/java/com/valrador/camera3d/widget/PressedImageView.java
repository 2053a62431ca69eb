/*
 * Dims its image to about half opacity while the view is pressed and brings back full opacity on
 * release, by following the view's drawable state.
 */
package com.valrador.camera3d.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that dims while it is pressed.
 */
public class PressedImageView extends ImageView {

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs on each change of pressed state, so the alpha follows every
        // press and release; 128 of 255 is roughly half.
        setImageAlpha(isPressed() ? 128 : 255);
    }
}
