package com.valrador.camera3d.manager.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Vector;

/**
 * Shell: written by a later issue.
 */
public class ThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public ThumbLoadTask(Context context, String videoId, Object adapter) {
    }

    public void setViews(ImageView image, ProgressBar loading, ImageView playIcon) {
    }

    public void setTaskList(Vector<ThumbLoadTask> tasks) {
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return null;
    }
}
