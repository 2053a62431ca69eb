package com.valrador.camera3d.manager.imageitem;

import android.content.Intent;
import android.view.View;

import com.valrador.camera3d.manager.album.ImageAlbumActivity;

/**
 * Opens the album screen with ActivityInfo recommend_detail and album type start_2d_3d_album, then
 * closes the current activity. For that same string, ItemClickListener opens the contribute screen
 * with the image path.
 */
class RecommendAlbumClickListener implements View.OnClickListener{
    final ImageItemActivity activity;
    RecommendAlbumClickListener(ImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent recommendAlbumIntent = new Intent(this.activity, ImageAlbumActivity.class);
        recommendAlbumIntent.putExtra("ActivityInfo", "recommend_detail");
        recommendAlbumIntent.putExtra("ActivityAlbumType", "start_2d_3d_album");
        this.activity.startActivity(recommendAlbumIntent);
        this.activity.closeActivity();
    }
}
