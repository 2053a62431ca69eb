/*
 * Opens the album screen with ActivityInfo movie_maker and album type start_2d_3d_album, then
 * closes the current activity. ItemClickListener checks the same movie_maker string on its adapter
 * to hand picks to the pick listener.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Intent;
import android.view.View;

import com.valrador.camera3d.manager.album.ImageAlbumActivity;

class MovieMakerClickListener implements View.OnClickListener{
    final ImageItemActivity activity;

    MovieMakerClickListener(ImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent movieMakerActivityIntent = new Intent(this.activity,ImageAlbumActivity.class);
        movieMakerActivityIntent.putExtra("ActivityInfo", "movie_maker");
        movieMakerActivityIntent.putExtra("ActivityAlbumType", "start_2d_3d_album");
        this.activity.startActivity(movieMakerActivityIntent);
        this.activity.closeActivity();
    }
}
