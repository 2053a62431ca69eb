/*
 * On a Volley request error, writes a fixed error-level log line without the error's details and
 * replaces the album item page's number text with the no-content string.
 */
package com.valrador.camera3d.vralbum;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.vrcameran.R;

class VRAlbumItemLoggingErrorListener implements Response.ErrorListener {
    final VRAlbumItemActivity activity;

    VRAlbumItemLoggingErrorListener(VRAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VRAlbumItemActivity", "onErrorResponse -- ");
        this.activity.setPageNumberText(R.string.no_content);
    }
}
