/*
 * Click listener that closes the given SetLocationActivity whenever the view it is attached to is
 * clicked.
 */
package com.valrador.loginsdk.activity;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {
    final SetLocationActivity activity;

    FinishOnClickListener(SetLocationActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
