package com.valrador.camera3d.camera;

/**
 * Takes the shot that was asked for while focus was still running.
 */
public class PendingCaptureRunnable implements Runnable {

    private final CameraFragment fragment;

    public PendingCaptureRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Takes the shot through the fragment's shutter-click handler, as a click would.
        fragment.onShutterButtonClick();
    }
}
