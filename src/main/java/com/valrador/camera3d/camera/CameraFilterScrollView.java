package com.valrador.camera3d.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Shell: written by a later issue.
 */
public class CameraFilterScrollView extends ScrollView {

    /** Shell: written by a later issue. */
    public interface OnItemClickListener {
    }

    public CameraFilterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public void setAdapter(FilterAdapter adapter) {
    }

    public void resetSelection() {
    }
}
