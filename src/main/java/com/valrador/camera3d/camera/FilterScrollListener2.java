package com.valrador.camera3d.camera;

import android.view.ViewTreeObserver;

/**
 * Shell: written by a later issue.
 */
public class FilterScrollListener2 implements ViewTreeObserver.OnScrollChangedListener {

    public FilterScrollListener2(CameraFragment fragment) {
    }

    @Override
    public void onScrollChanged() {
    }
}
