package com.valrador.camera3d.banner;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The current topic: its id ("data":{"topicId":...}) replaces the default one; then the image
 * upload starts.
 */
public class TopicResponseListener implements Response.Listener<JSONObject> {
    private final ContributeActivity activity;

    public TopicResponseListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // Any other answer keeps the item's existing topic id.
        if (response.optInt("err", -1) == 0 && data != null && data.has("topicId")) {
            activity.recommendItem.setTopicId(data.optString("topicId"));
        }
        // Goes on whether or not the id was replaced; only a request error stops the chain.
        activity.submitInBackground();
    }
}
