package com.valrador.camera3d.vrmode;

/** Schedules the hiding of the boundary message just shown, two seconds on. */
class HideToastRunnable implements Runnable {
    static final long SHOW_MS = 2000;
    final VrImageSelectionActivity activity;

    HideToastRunnable(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing first restarts the 2 s on every call, so the message stays 2 s after the last
        // one.
        activity.handler.removeCallbacks(activity.dismissTipTask);
        activity.handler.postDelayed(activity.dismissTipTask, SHOW_MS);
    }
}
