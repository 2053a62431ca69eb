package com.valrador.camera3d.camera.pose;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.camera.ui.RotateImageView;

/**
 * Draws the chosen pose outline over the camera preview, turned with the camera's buttons.
 */
public class PoseController {

    private final RotateImageView poseView;

    public PoseController(CameraActivity activity, FrameLayout container, int source) {
        poseView = new RotateImageView(activity, null);
        poseView.setImageResource(source);
        poseView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 70% opaque, so the preview shows through the outline.
        poseView.setAlpha(0.7f);
        // Fills the container and is drawn above the children added before it.
        container.addView(poseView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Lays the outline out again, after the screen's size changed. */
    public void refreshLayout() {
        poseView.requestLayout();
    }

    public void setOrientation(int degrees, boolean animate) {
        // The animate flag is passed through as it stands.
        poseView.setOrientation(degrees, animate);
    }

    /** The orientation to start with; -1 (not known yet) leaves the outline upright. */
    public void setDisplayOrientation(int degrees) {
        if (degrees >= 0) {
            // Set without animation, as this is the starting state.
            poseView.setOrientation(degrees, false);
        }
    }
}
