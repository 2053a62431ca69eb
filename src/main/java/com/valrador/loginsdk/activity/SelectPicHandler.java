/*
 * Handler for SelectPicActivity: message 0x123 hides the loading view and then finishes the
 * activity, and any other message is ignored.
 */
package com.valrador.loginsdk.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SelectPicHandler extends Handler {
    final SelectPicActivity activity;

    SelectPicHandler(SelectPicActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message.what != 0x123)
            return;
        else {
            activity.loadingView.setVisibility(View.GONE);
            activity.finish();
            return;
        }
    }
}
