package com.valrador.loginsdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrador.vrcameran.R;

/** The login SDK's toast: a message with an optional icon beside it. */
public class LoginToast {

    /** The message view of the toast made last, for callers that restyle it. */
    public static TextView messageText;

    /**
     * These overloads resolve the string resource first; this one shows no icon.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), 0, duration);
    }

    public static Toast makeText(Context context, int resId, int iconRes, int duration) {
        return makeText(context, context.getString(resId), iconRes, duration);
    }

    /** iconRes 0 shows the message alone. */
    public static Toast makeText(Context context, String text, int iconRes, int duration) {
        // Inflated with no parent, so the layout's root takes no layout parameters from one.
        View view = LayoutInflater.from(context).inflate(R.layout.login_toast, null);
        ImageView icon = (ImageView) view.findViewById(R.id.login_toast_icon);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            // GONE, not INVISIBLE, so the text also takes the icon's space.
            icon.setVisibility(View.GONE);
        }
        // Overwritten on every call, so it points at the newest toast's text even if that toast is
        // never shown.
        messageText = (TextView) view.findViewById(R.id.login_toast_text);
        messageText.setText(text);
        // The toast itself takes the application context; only the view uses the caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
