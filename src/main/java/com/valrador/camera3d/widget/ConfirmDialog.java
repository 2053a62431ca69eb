package com.valrador.camera3d.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Shell: written by a later issue.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public void show(View.OnClickListener cancel, View.OnClickListener ok) {
    }

    public void closeDialog() {
    }
}
