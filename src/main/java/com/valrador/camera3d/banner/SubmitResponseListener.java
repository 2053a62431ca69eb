/*
 * Turns the contribution's JSON answer into the submit's outcome through ContributeHandler. On
 * success it shows a message and closes the screen; anything else shows the failure message and
 * the screen stays.
 */
package com.valrador.camera3d.banner;

import com.android.volley.Response;
import com.valrador.vrcameran.R;

import org.json.JSONObject;

/** The server's answer to the contribution: "err" 0 means it was taken. */
public class SubmitResponseListener implements Response.Listener<JSONObject> {
    private final ContributeActivity activity;

    public SubmitResponseListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ContributeHandler handler = (ContributeHandler) activity.handler;
        // A missing err reads as -1, so an answer without it counts as a failure.
        if (response.optInt("err", -1) == 0) {
            handler.finish(R.string.recommend_submit_success, ContributeHandler.MSG_SUCCESS);
        } else {
            handler.finish(R.string.recommend_submit_fail, ContributeHandler.MSG_FAILURE);
        }
    }
}
