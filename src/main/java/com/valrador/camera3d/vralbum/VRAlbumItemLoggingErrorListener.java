package com.valrador.camera3d.vralbum;

import android.util.Log;

import com.b.a.r;
import com.b.a.w;
import com.valrador.vrcameran.R;

/**
 * On a request error, logs it and shows the no-content text in place of the page number.
 */
class VRAlbumItemLoggingErrorListener implements r.a_2 {
    final VRAlbumItemActivity activity;

    VRAlbumItemLoggingErrorListener(VRAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w error) {
        Log.e("VRAlbumItemActivity", "onErrorResponse -- ");
        this.activity.setPageNumberText(R.string.no_content);
    }
}
