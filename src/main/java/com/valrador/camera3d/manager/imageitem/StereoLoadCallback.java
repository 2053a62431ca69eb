package com.valrador.camera3d.manager.imageitem;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.valrador.camera3d.manager.cache.LoadTask;
import com.valrador.vrcameran.R;

/** When a picture of the cloud 3D preview has loaded: hides the loading, or tells of the failure. */
class StereoLoadCallback implements LoadTask.Callback {
    private final CloudStereoPreviewActivity activity;

    StereoLoadCallback(CloudStereoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        // The loading is hidden whether the picture arrived or not.
        activity.hideLoading();
        // No failure message is shown once the screen is finishing.
        if (bitmap == null && !activity.isFinishing()) {
            // The toast is made once and reused, so repeated failures show the same toast instead
            // of new ones.
            if (CloudStereoPreviewActivity.toast == null) {
                CloudStereoPreviewActivity.toast = Toast.makeText(activity.getApplicationContext(),
                        R.string.connect_network_fail, Toast.LENGTH_SHORT);
            }
            CloudStereoPreviewActivity.toast.show();
        }
    }
}
