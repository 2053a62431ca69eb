/*
 * Ends a contribution whose final request failed. Volley's error is ignored, and ContributeHandler
 * closes the loading dialog and shows the failure message, leaving the screen open for another
 * try.
 */
package com.valrador.camera3d.banner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.vrcameran.R;

/** The contribution request failed: the submit ends with its failure message. */
public class SubmitErrorListener implements Response.ErrorListener {
    private final ContributeActivity activity;

    public SubmitErrorListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((ContributeHandler) activity.handler).finish(R.string.recommend_submit_fail, ContributeHandler.MSG_FAILURE);
    }
}
