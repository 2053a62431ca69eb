/*
 * Fetches a video's thumbnail from MediaStore in the background and, on the main thread, puts it
 * in the image view, hides the spinner and shows the play icon. The views are optional and must be
 * set before execute. A task registered with setTaskList leaves that list when it finishes or is
 * cancelled, and the adapter is refreshed afterwards.
 */
package com.valrador.camera3d.manager.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valrador.camera3d.manager.imageitem.ImageGridAdapter;

import java.util.Vector;

/**
 * Has MediaStore make (or fetch) the thumbnail of a video, then shows it with the play icon.
 */
public class ThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private final Context context;
    private final String videoId;
    private final ImageGridAdapter adapter;
    private ImageView image;
    private ProgressBar loading;
    private ImageView playIcon;
    private Vector<ThumbLoadTask> tasks;

    public ThumbLoadTask(Context context, String videoId, ImageGridAdapter adapter) {
        // Keeps the application context, so the running task does not hold the caller's Activity.
        this.context = context.getApplicationContext();
        this.videoId = videoId;
        this.adapter = adapter;
    }

    /**
     * Call before execute, so that onPreExecute can show the spinner; any view may be null.
     */
    public void setViews(ImageView image, ProgressBar loading, ImageView playIcon) {
        this.image = image;
        this.loading = loading;
        this.playIcon = playIcon;
    }

    /** Keeps this task in the owner's list until it ends, so the owner can cancel it. */
    public void setTaskList(Vector<ThumbLoadTask> tasks) {
        this.tasks = tasks;
        tasks.add(this);
    }

    @Override
    protected void onPreExecute() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // A missing id yields no bitmap, but the post step still hides the spinner and shows the
        // play icon.
        if (videoId == null) {
            return null;
        }
        // A non-numeric id throws NumberFormatException, and the catch turns that into a null
        // result.
        try {
            return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                    Long.parseLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // On failure the image keeps whatever it showed before.
        if (image != null && bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
        // Leaves the owner's list before the adapter refresh.
        finish();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task only leaves the owner's list; no view is changed.
        finish();
    }

    private void finish() {
        if (tasks != null) {
            tasks.remove(this);
        }
    }
}
