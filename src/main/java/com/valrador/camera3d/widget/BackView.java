package com.valrador.camera3d.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The clickable "back" area at the top of a screen; its layout gives what it shows. */
public class BackView extends LinearLayout {

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so it takes presses and clicks itself, whatever its children do.
        setClickable(true);
    }
}
