package com.valrador.camera3d.banner;

import android.os.Handler;
import android.os.Message;

import com.valrador.camera3d.helper.LoadingStateHelper;

/** The detail page's messages: 2 = the page failed to load (error view), retry = load it again. */
public class PreviewHandler extends Handler {
    private final DelicatePictureActivity activity;

    public PreviewHandler(DelicatePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 2 is the code LoadingWatcher sends on a timeout.
        if (msg.what == 2) {
            // This handler goes to the error view, whose retry the MSG_RETRY branch below handles.
            activity.loadingHelper.showError(activity.webView, activity, this);
        } else if (msg.what == LoadingStateHelper.MSG_RETRY) {
            activity.webView.reload();
        }
    }
}
