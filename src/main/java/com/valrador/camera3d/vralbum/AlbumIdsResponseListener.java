package com.valrador.camera3d.vralbum;

import android.util.Log;

import com.android.volley.Response;
import com.valrador.vrcameran.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumIdsResponseListener implements Response.Listener<JSONObject> {
    final VRAlbumItemActivity activity;

    AlbumIdsResponseListener(VRAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.e("VRAlbumItemActivity", "onResponse:" + response.toString());

        try {
            // A nonzero err is ignored silently, without showing the no-content text.
            int e = response.getInt("err");
            if (e == 0) {
                JSONArray jsonArray = response.getJSONArray("data");
                jsonArray.length();
                // Expects at least two entries: index 0 is the small album and index 1 is the big
                // one; fewer entries throw and show no content.
                this.activity.selectedSmallUrl = jsonArray.getJSONObject(0).getString("id");
                this.activity.selectedBigUrl = jsonArray.getJSONObject(1).getString("id");
                String url;
                // Album type 4 loads the small album and 5 loads the big one; any other type loads
                // nothing.
                switch (this.activity.albumType) {
                case 4:
                    url = "http://albums-api.example/v1/albums/" + this.activity.selectedSmallUrl;
                    this.activity.fetchAlbumList(url);
                    break;
                case 5:
                    url = "http://albums-api.example/v1/albums/" + this.activity.selectedBigUrl;
                    this.activity.fetchAlbumList(url);
                    break;
                default:
                    break;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            this.activity.setPageNumberText(R.string.no_content);
        }

    }
}
