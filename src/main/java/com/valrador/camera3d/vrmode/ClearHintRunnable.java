/*
 * Turns the gallery's boundary hint off and marks no hint as pending, with -1 standing for none.
 */
package com.valrador.camera3d.vrmode;

/** Clears the gallery's boundary-hint state. */
class ClearHintRunnable implements Runnable {
    final VrImageSelectionActivity activity;

    ClearHintRunnable(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBoundaryHint = false;
        activity.pendingHint = -1;
    }
}
