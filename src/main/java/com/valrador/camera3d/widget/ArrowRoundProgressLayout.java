package com.valrador.camera3d.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The round arrow of the VR gallery's head-gesture hint, one a direction in each eye; a layout
 * whose arrow art comes from its XML.
 */
public class ArrowRoundProgressLayout extends RelativeLayout {

    /**
     * Only the XML-inflation constructor exists, so this layout is built from a layout file.
     */
    public ArrowRoundProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
