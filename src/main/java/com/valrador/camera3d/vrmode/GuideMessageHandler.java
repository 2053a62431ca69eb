package com.valrador.camera3d.vrmode;

import android.os.Handler;
import android.os.Message;

/**
 * The guide's UI-thread messages: 3 after resume and 1 on a new angle show the layout that fits
 * the angle (when it differs from the one shown); 2 starts the loading animation on entering
 * landscape and stops it on leaving.
 */
class GuideMessageHandler extends Handler {
    final VrGuideActivity activity;

    GuideMessageHandler(VrGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case VrGuideActivity.MSG_UPDATE_POSITION:
        case VrGuideActivity.MSG_RESUME_CHECK:
            // Called before the orientation is compared. Its result isn't used here.
            activity.isLandscape();
            // Only a change of angle redraws, so repeated messages at the same angle do nothing.
            // orientation must not be null.
            if (!activity.orientation.equals(activity.pendingOrientation)) {
                activity.pendingOrientation = activity.orientation;
                activity.applyOrientation();
                // The flag keeps the animation from starting twice.
                if (activity.leftAnimationView != null && !activity.isAnimating) {
                    activity.isAnimating = true;
                    activity.startLoadingAnimation();
                }
            }
            break;
        case VrGuideActivity.MSG_STATE_CHANGED:
            // Only arg1 0 stops the animation. Other values are ignored here.
            if (msg.arg1 == 0) {
                activity.isAnimating = false;
                activity.stopAnimation();
            }
            break;
        default:
            break;
        }
    }
}
