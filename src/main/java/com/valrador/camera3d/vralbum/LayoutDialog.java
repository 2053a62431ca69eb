/*
 * An AlertDialog whose content is a caller-chosen layout, inflated when the dialog is created and
 * cancelable by the user.
 */
package com.valrador.camera3d.vralbum;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public class LayoutDialog extends AlertDialog {

    private Context context;

    private int layoutResId;

    public LayoutDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Must be set before the dialog is first shown, because onCreate inflates this id at that
     * point.
     */
    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(
                layoutResId, null));
        setCancelable(true);
    }
    
    public interface Callback {
        public void onAction();
    }
}
