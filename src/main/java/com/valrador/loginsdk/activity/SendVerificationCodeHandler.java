package com.valrador.loginsdk.activity;

import android.view.View;

import java.util.Timer;

/**
 * The verification-code button of the login form: it locks the button for the resend countdown,
 * ticked each second by DelayedMessageTask through the activity's handler.
 */
class SendVerificationCodeHandler implements View.OnClickListener {
    final LoginActivity activity;
    private Timer timer;

    SendVerificationCodeHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Cancels any running timer first, so a second tap restarts the count rather than adding a
        // second ticker.
        stop();
        activity.startCountdown();
        timer = new Timer();
        // First tick after one second, then every second, on the Timer's own thread.
        timer.schedule(new DelayedMessageTask(this), 1000, 1000);
    }

    void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
