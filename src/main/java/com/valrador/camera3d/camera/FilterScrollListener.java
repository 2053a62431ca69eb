package com.valrador.camera3d.camera;

import android.view.ViewTreeObserver;

/**
 * Shell: written by a later issue.
 */
public class FilterScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public FilterScrollListener(CameraFragment fragment) {
    }

    @Override
    public void onScrollChanged() {
    }
}
