package com.valrador.camera3d.camera.pose;

import android.widget.FrameLayout;

import com.valrador.camera3d.camera.CameraActivity;

/**
 * Shell: written by a later issue.
 */
public class PoseController {

    public PoseController(CameraActivity activity, FrameLayout container, int source) {
    }

    public void refreshLayout() {
    }

    public void setOrientation(int degrees, boolean animate) {
    }

    public void setDisplayOrientation(int degrees) {
    }
}
