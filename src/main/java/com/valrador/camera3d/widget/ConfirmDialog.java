package com.valrador.camera3d.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.valrador.vrcameran.R;

/**
 * Asks the user to confirm a delete, with Cancel and OK.
 */
public class ConfirmDialog extends Dialog {

    /** What a confirmed dialog goes on to do. */
    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
        // Must come before setContentView; a window feature requested after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }

    /**
     * Each show replaces both listeners. A click leaves the dialog open unless the listener closes
     * it.
     */
    public void show(View.OnClickListener cancel, View.OnClickListener ok) {
        findViewById(R.id.confirm_cancel).setOnClickListener(cancel);
        findViewById(R.id.confirm_ok).setOnClickListener(ok);
        show();
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
