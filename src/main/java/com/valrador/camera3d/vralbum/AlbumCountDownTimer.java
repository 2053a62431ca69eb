/*
 * Counts down the given span, logging the whole seconds left at each tick, and finishes the given
 * album activity when time runs out.
 */
package com.valrador.camera3d.vralbum;

import android.os.CountDownTimer;
import android.util.Log;

class AlbumCountDownTimer extends CountDownTimer {
    final VRAlbumActivity activity;

    AlbumCountDownTimer(VRAlbumActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left logs 2.
        Log.d("VRAlbumActivity", "onTick  " + millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
