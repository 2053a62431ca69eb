package com.valrador.camera3d.banner;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The contribution request (a POST of its JSON) of the contribution screen, answered as a JSON object. */
public class SubmitRequest extends JsonObjectRequest {

    /**
     * If the answer does not parse as a JSON object, Volley passes an error to the error listener.
     */
    public SubmitRequest(ContributeActivity activity, int method, String url, JSONObject body,
            SubmitResponseListener listener, SubmitErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
