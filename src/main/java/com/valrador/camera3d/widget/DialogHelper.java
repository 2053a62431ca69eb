package com.valrador.camera3d.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.valrador.vrcameran.R;

/** The app's one loading dialog: an image that runs through the given frames. */
public class DialogHelper {
    private static final int FRAME_MILLIS = 150;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Dialog loadingDialog;

    /** Shows the loading dialog; frames are drawable ids, null for the default. */
    public static void showLoadingDialog(Context context, int[] frames, boolean cancelable) {
        // Only one loading dialog exists at a time; any earlier one is closed first.
        dismissLoadingDialog();
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(cancelable);
        AnimationDrawable animation = new AnimationDrawable();
        // Null or empty frames fall back to the single default frame, so the animation never has
        // zero frames.
        for (int frame : frames != null && frames.length > 0 ? frames : new int[] {R.drawable.loading_01}) {
            animation.addFrame(context.getResources().getDrawable(frame), FRAME_MILLIS);
        }
        ((ImageView) dialog.findViewById(R.id.loading_image)).setImageDrawable(animation);
        // Each frame lasts FRAME_MILLIS; for example, eight frames loop every 1.2 s.
        animation.start();
        dialog.show();
        loadingDialog = dialog;
    }

    /** Closes the loading dialog; may be called from any thread. */
    public static void dismissLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, the dismiss is re-posted to the main looper, so the call can
            // return before the dialog closes.
            mainHandler.post(DialogHelper::dismissLoadingDialog);
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden.
        loadingDialog = null;
    }
}
