/*
 * Handles the album-ids reply by storing the first entry's id as the small album and the second as
 * the big one, then fetches whichever of the two matches the activity's album type. A parse
 * failure shows the no-content text in the page number view instead.
 */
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
            int err = response.getInt("err");
            // Only err 0 is acted on; any other code leaves the activity untouched.
            if (err == 0) {
                JSONArray jsonArray = response.getJSONArray("data");
                // Needs at least two entries; with fewer, getJSONObject throws JSONException and
                // the catch shows no content.
                this.activity.smallAlbumId = jsonArray.getJSONObject(0).getString("id");
                this.activity.bigAlbumId = jsonArray.getJSONObject(1).getString("id");
                String url;
                switch (this.activity.albumType) {
                case VRAlbumActivity.ALBUM_SMALL:
                    url = "http://albums-api.example/v1/albums/" + this.activity.smallAlbumId;
                    this.activity.fetchAlbumList(url);
                    break;
                case VRAlbumActivity.ALBUM_BIG:
                    url = "http://albums-api.example/v1/albums/" + this.activity.bigAlbumId;
                    this.activity.fetchAlbumList(url);
                    break;
                // Any other album type stores both ids but fetches nothing.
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
