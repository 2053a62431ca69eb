package com.valrador.camera3d.camera;

/**
 * Opens the camera shortly after the fragment resumes.
 */
public class ResumeRunnable implements Runnable {

    private final CameraFragment fragment;

    public ResumeRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // All work is in the fragment; this only defers the call.
        fragment.onResumeTasks();
    }
}
