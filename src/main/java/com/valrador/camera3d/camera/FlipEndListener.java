/*
 * When the flip animation ends, this sets the fragment's animRotate and animRotateView to GONE;
 * start and repeat are ignored.
 */
package com.valrador.camera3d.camera;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the camera-switch flip, hides the views the flip showed.
 */
public class FlipEndListener implements Animation.AnimationListener {

    private final CameraFragment fragment;

    public FlipEndListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both views are hidden at the end, so they appear only while the flip runs.
        fragment.animRotate.setVisibility(View.GONE);
        fragment.animRotateView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
