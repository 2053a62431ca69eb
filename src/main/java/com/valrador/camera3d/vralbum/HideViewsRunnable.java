package com.valrador.camera3d.vralbum;

import android.view.View;

/**
 * Hides both toast texts of the owning holder's activity, usually after a posted delay.
 */
class HideViewsRunnable implements Runnable {
    final AlbumItemHolder owner;

    HideViewsRunnable(AlbumItemHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        this.owner.activity.toastTextLeft.setVisibility(View.GONE);
        this.owner.activity.toastTextRight.setVisibility(View.GONE);
    }
}
