package com.valrador.camera3d.manager.imageitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that slides up in a container and lists the apps that can receive the given Uris: a tap
 * on one sends them there, Cancel closes the panel. Media type 0 shares images, 1 videos, any other
 * value any kind of file.
 */
public class SharePanel {

    /** Told when the panel closes, after a share or a cancel. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final String title;
    private final int mediaType;
    /**
     * Exactly one Uri gives a single send. Any other count, including zero, gives a multiple send
     * with this list.
     */
    private final ArrayList<Uri> uris;
    private final String text;
    private OnDismissListener dismissListener;
    private LinearLayout container;

    public SharePanel(Context context, String title, int mediaType, ArrayList<Uri> uris, String text) {
        this.context = context;
        this.title = title;
        this.mediaType = mediaType;
        this.uris = uris;
        this.text = text;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** The send intent for the Uris, without a target app. */
    Intent createShareIntent() {
        Intent intent;
        // One Uri is sent as a single EXTRA_STREAM. Two or more go as an ArrayList under the same
        // key with ACTION_SEND_MULTIPLE.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mediaType == 0 ? "image/*" : mediaType == 1 ? "video/*" : "*/*");
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the receiving app read the content Uris it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Fills the container with the title, one row a target app and Cancel, and slides it up. */
    public void show(LinearLayout container) {
        this.container = container;
        // Cleared first, so calling show again does not stack old rows under new ones.
        container.removeAllViews();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(24, 24, 24, 24);
        container.addView(titleView);

        final Intent share = createShareIntent();
        PackageManager pm = context.getPackageManager();
        // Flag 0 lists every activity that can handle the send. With none found, a notice is
        // shown, and Cancel is still added below it.
        List<ResolveInfo> targets = pm.queryIntentActivities(share, 0);
        if (targets.isEmpty()) {
            TextView none = new TextView(context);
            none.setText(R.string.share_no_target);
            none.setPadding(24, 24, 24, 24);
            container.addView(none);
        }
        for (final ResolveInfo target : targets) {
            Button row = new Button(context);
            row.setText(target.loadLabel(pm));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap works on a copy, so the shared intent never gets a component set.
                    Intent intent = new Intent(share);
                    intent.setComponent(new ComponentName(target.activityInfo.packageName,
                            target.activityInfo.name));
                    context.startActivity(intent);
                    // The panel closes only after the target app has been started.
                    dismiss();
                }
            });
            container.addView(row);
        }
        Button cancel = new Button(context);
        cancel.setText(R.string.share_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.addView(cancel);

        container.setVisibility(View.VISIBLE);
        // Slides from 400 pixels below its resting place up to it over 250 ms.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 400, 0);
        slideUp.setDuration(250);
        container.startAnimation(slideUp);
    }

    /** Hides the panel and tells the listener. */
    public void dismiss() {
        // dismiss before show has no container, so it only tells the listener.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
