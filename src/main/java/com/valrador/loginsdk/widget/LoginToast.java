package com.valrador.loginsdk.widget;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shell: written by a later issue.
 */
public class LoginToast {

    public static TextView messageText;

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
