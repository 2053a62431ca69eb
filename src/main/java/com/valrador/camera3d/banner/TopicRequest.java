package com.valrador.camera3d.banner;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The topic request (a GET) of the contribution screen, answered as a JSON object. */
public class TopicRequest extends JsonObjectRequest {

    /**
     * If the answer does not parse as a JSON object, Volley passes an error to the error listener.
     */
    public TopicRequest(ContributeActivity activity, int method, String url, JSONObject body,
            TopicResponseListener listener, TopicErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
