package com.valrador.camera3d.helper;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrador.vrcameran.R;

/**
 * Switches a screen's content view and an error view with a "retry" button, which it puts in the
 * content's place. A tap on retry sends MSG_RETRY to the handler given with the error.
 */
public class LoadingStateHelper {

    public static final int MSG_RETRY = 1;

    private boolean contentShown;
    private View errorView;

    public boolean isContentShown() {
        return contentShown;
    }

    public void showContent(View content) {
        if (errorView != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
            errorView = null;
        }
        content.setVisibility(View.VISIBLE);
        contentShown = true;
    }

    public void showError(View content, Context context, final Handler handler) {
        contentShown = false;
        content.setVisibility(View.GONE);
        // Only one error view exists at a time; a repeated call keeps the first one and the
        // handler it was given.
        if (errorView != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        // The parent is passed so the error view gets that layout's params, but it is not attached
        // yet.
        errorView = LayoutInflater.from(context).inflate(R.layout.loading_state_error, parent, false);
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(MSG_RETRY);
            }
        });
        // It is inserted at the content's index so it takes the content's place in the layout
        // order.
        parent.addView(errorView, parent.indexOfChild(content));
    }
}
