package com.valrador.camera3d.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.valrador.camera3d.widget.DialogHelper;

/**
 * The end of a submit: closes the loading dialog and shows activity.resultMessage; a contribution
 * that went through (MSG_SUCCESS) also closes the screen.
 */
public class ContributeHandler extends Handler {
    public static final int MSG_FAILURE = 0;
    public static final int MSG_SUCCESS = 1;

    private final ContributeActivity activity;

    public ContributeHandler(ContributeActivity activity) {
        // Main looper: finish is called from the upload's background thread, but the dialog and
        // toast must run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog closes on both outcomes.
        DialogHelper.dismissLoadingDialog();
        Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_SHORT).show();
        if (msg.what == MSG_SUCCESS) {
            activity.finish();
        }
    }

    /** Ends the submit with the message of that string and the outcome. */
    void finish(int messageId, int what) {
        // Set before the message is sent so handleMessage reads this result.
        activity.resultMessage = activity.getString(messageId);
        sendEmptyMessage(what);
    }
}
