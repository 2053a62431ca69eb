/*
 * Runs one second of the guide countdown: it decrements the activity's counter and opens the album
 * once the counter reaches zero, or else redraws the hint and reposts itself one second later.
 */
package com.valrador.camera3d.vralbum;

class GuideCountdownRunnable implements Runnable {
    final VRGuideOperateActivity activity;

    GuideCountdownRunnable(VRGuideOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        --this.activity.countdown;
        if (this.activity.countdown <= 0) {
            this.activity.openAlbumAndFinish();
        } else {
            this.activity.updateCountdownText();
            this.activity.handler.postDelayed(this.activity.countdownRunnable, 1000L);
        }

    }
}
