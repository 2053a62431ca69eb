package com.valrador.camera3d.banner;

import android.net.Uri;
import android.widget.Toast;

import com.valrador.vrcameran.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/** The saved picture: tells the user it is in the pictures folder. */
public class SaveCallback implements GPUImage.OnPictureSavedListener {
    private final DelicatePictureActivity activity;

    public SaveCallback(DelicatePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureSaved(Uri uri) {
        // The application context keeps the toast from holding the activity; the saved uri is not
        // used.
        Toast.makeText(activity.getApplicationContext(), R.string.save_success, Toast.LENGTH_LONG).show();
    }
}
