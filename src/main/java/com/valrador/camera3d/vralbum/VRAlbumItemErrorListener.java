/*
 * On any Volley request error, replaces the album item page's number text with the no-content
 * string, without using or logging the error.
 */
package com.valrador.camera3d.vralbum;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.vrcameran.R;

class VRAlbumItemErrorListener implements Response.ErrorListener {
    final VRAlbumItemActivity activity;

    VRAlbumItemErrorListener(VRAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.setPageNumberText(R.string.no_content);
    }
}
