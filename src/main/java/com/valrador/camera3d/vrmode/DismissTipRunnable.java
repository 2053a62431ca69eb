package com.valrador.camera3d.vrmode;

/** Hides the gallery's first/last-image message in both eyes. */
class DismissTipRunnable implements Runnable {
    final VrImageSelectionActivity activity;

    DismissTipRunnable(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // hideToasts changes views, so this must run on the UI thread.
        activity.hideToasts();
    }
}
