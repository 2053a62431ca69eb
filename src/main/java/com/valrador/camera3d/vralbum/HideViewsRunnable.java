package com.valrador.camera3d.vralbum;

import android.view.View;

/**
 * Hides both toast texts of albumItem11 on the owning holder, usually after a posted delay.
 */
class HideViewsRunnable implements Runnable {
    final AlbumItemHolder owner;

    HideViewsRunnable(AlbumItemHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        this.owner.albumItem11.toastTextLeft.setVisibility(View.GONE);
        this.owner.albumItem11.toastTextRight.setVisibility(View.GONE);
    }
}
