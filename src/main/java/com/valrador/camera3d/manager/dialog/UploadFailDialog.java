/*
 * A non-cancelable alert dialog built from its own layout, showing one message and an OK button.
 * Closing it by OK or by the back key dismisses it and calls the optional Callback. Its text views
 * exist only after onCreate, so the message and button text must be set after the first show().
 */
package com.valrador.camera3d.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrador.vrcameran.R;

public class UploadFailDialog extends AlertDialog {
	private String TAG="FailDialog" ;
	private TextView messageText;
    private Button okButton;
    /**
     * Package-private so both listeners can read it; null means closing notifies no one.
     */
    Callback callback = null;
    private Context context;

    DialogInterface.OnKeyListener backKeyListener= new BackKeyListener(this);

    public UploadFailDialog(Context context, int themeResId , Callback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_upload_fail, null);
        messageText = (TextView) v.findViewById(R.id.dialog_txt);
        okButton = (Button) v.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OkClickListener(this));
        setContentView(v);
        setOnKeyListener(backKeyListener);
        // With cancelling off, the back key does not cancel the dialog by default, so the key
        // listener set above is its only back handling.
        setCancelable(false);
    }

    public void setMessage(int messageId) {
        messageText.setText(messageId);
    }

    public void setButtonText(int textId) {
        okButton.setText(textId);
    }

    public static interface Callback {
        public void onDismiss();
    }
}
