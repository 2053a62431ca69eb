/*
 * Closes the help animation through the fragment it was built with, whenever the button is
 * clicked.
 */
package com.valrador.camera3d.camera;

import android.view.View;

/**
 * The help animation's close button.
 */
public class CloseHelpListener implements View.OnClickListener {

    private final CameraFragment fragment;

    public CloseHelpListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideHelpAnimation();
    }
}
