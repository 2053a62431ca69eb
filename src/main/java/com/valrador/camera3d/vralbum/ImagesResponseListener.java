/*
 * Turns the images array under data in an album reply into StereoImageItem entries in the
 * activity's image list, then updates the image count and redraws the page.
 */
package com.valrador.camera3d.vralbum;

import android.util.Log;

import com.android.volley.Response;
import com.valrador.camera3d.model.StereoImageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImagesResponseListener implements Response.Listener<JSONObject> {
    final VRAlbumItemActivity activity;

    ImagesResponseListener(VRAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.e("VRAlbumItemActivity", "response - " + response.toString());

        try {
            JSONObject jsonData = response.getJSONObject("data");
            JSONArray jsonArray = jsonData.getJSONArray("images");
            int length = jsonArray.length();
            // Clearing an existing list keeps the same object, so a reload drops the previous
            // album's images instead of appending to them.
            if (this.activity.imageList == null) {
                this.activity.imageList = new ArrayList<>();
            } else {
                this.activity.imageList.clear();
            }

            for (int i = 0; i < length; ++i) {
                StereoImageItem item = new StereoImageItem();
                item.name = jsonArray.getJSONObject(i).getString("thumbnail");
                item.imagePath = jsonArray.getJSONObject(i).getString("url");
                this.activity.imageList.add(item);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Also runs after the catch, so a parse failure partway through still counts and shows the
        // items added before it.
        this.activity.imageCount = this.activity.imageList.size();
        this.activity.refreshPage();
    }
}
