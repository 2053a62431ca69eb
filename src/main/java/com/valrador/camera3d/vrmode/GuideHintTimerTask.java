package com.valrador.camera3d.vrmode;

import android.view.View;

import java.util.TimerTask;

/** Hides the gallery's operation guide once its time is up, on the UI thread. */
class GuideHintTimerTask extends TimerTask {
    final VrImageSelectionActivity activity;

    GuideHintTimerTask(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's own thread, and views may only change on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.operationGuideLayout.setVisibility(View.GONE);
            }
        });
    }
}
