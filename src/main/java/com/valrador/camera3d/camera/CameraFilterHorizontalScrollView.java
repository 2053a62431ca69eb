package com.valrador.camera3d.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Shell: written by a later issue.
 */
public class CameraFilterHorizontalScrollView extends HorizontalScrollView {

    /** Shell: written by a later issue. */
    public interface OnItemClickListener {
    }

    public CameraFilterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public void setAdapter(FilterAdapter adapter) {
    }

    public void resetSelection() {
    }
}
