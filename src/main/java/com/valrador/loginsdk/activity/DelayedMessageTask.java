/*
 * Timer task that, when it fires, sends message 0x123 to the handler of the owner's activity, so
 * the work runs on that handler's thread.
 */
package com.valrador.loginsdk.activity;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final SendVerificationCodeHandler owner;

    DelayedMessageTask(SendVerificationCodeHandler sendVerificationCodeHandler) {
        super();
        owner = sendVerificationCodeHandler;
    }

    public void run() {
        owner.activity.handler.sendEmptyMessage(0x123);
    }
}
