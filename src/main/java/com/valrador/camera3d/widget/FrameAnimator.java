package com.valrador.camera3d.widget;

import android.widget.ImageView;

/**
 * Shell: written by a later issue.
 */
public class FrameAnimator {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    public static FrameAnimator create(ImageView left, ImageView right) {
        return new FrameAnimator();
    }

    public void reset() {
    }

    public void stop() {
    }

    public void setFrames(int[] drawableIds, int frameMs) {
    }

    public void start() {
    }

    public void setListener(AnimationListener listener) {
    }
}
