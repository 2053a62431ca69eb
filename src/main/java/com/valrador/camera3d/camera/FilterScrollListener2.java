package com.valrador.camera3d.camera;

import android.view.ViewTreeObserver;

/**
 * While the filter strip scrolls it stays fully visible; its fade-out starts again from there.
 */
public class FilterScrollListener2 implements ViewTreeObserver.OnScrollChangedListener {

    private final CameraFragment fragment;

    public FilterScrollListener2(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        CameraFragment.startFilterFadeOut(fragment);
    }
}
