package com.valrador.camera3d.vrmode;

import android.content.Intent;

import com.valrador.camera3d.widget.FrameAnimator;

/**
 * At the end of the loading pass in landscape, opens the VR gallery on the guide's pictures at
 * the given position and leaves the guide.
 */
class GuideAnimationListener implements FrameAnimator.AnimationListener {
    final VrGuideActivity activity;

    GuideAnimationListener(VrGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        // Cleared first so a later angle change may start the animation again.
        activity.isAnimating = false;
        activity.stopAnimation();
        // With no pictures, the guide stays open and nothing opens.
        if (activity.imageList == null || activity.imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, VrImageSelectionActivity.class);
        intent.putExtra("IMG_LIST", activity.imageList);
        intent.putExtra("IMG_INDEX", activity.currentPosition);
        activity.startActivity(intent);
        // The guide is finished, so back from the gallery doesn't return to it.
        activity.finish();
    }
}
