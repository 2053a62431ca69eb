package com.valrador.camera3d.vralbum;

import com.b.a.r;
import com.b.a.w;
import com.valrador.vrcameran.R;

/**
 * Same as the logging error listener but without the log line.
 */
class VRAlbumItemErrorListener implements r.a_2 {
    final VRAlbumItemActivity activity;

    VRAlbumItemErrorListener(VRAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w error) {
        this.activity.setPageNumberText(R.string.no_content);
    }
}
