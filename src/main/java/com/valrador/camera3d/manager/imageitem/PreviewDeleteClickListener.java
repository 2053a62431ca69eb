package com.valrador.camera3d.manager.imageitem;

import android.view.View;

import com.valrador.camera3d.manager.thrift.DeleteImagesTask;

import java.util.ArrayList;
import java.util.List;

/** Delete on the flat cloud preview: asks the server to delete the current picture (113 then removes it). */
class PreviewDeleteClickListener implements View.OnClickListener {
    private final CloudPreviewActivity activity;

    PreviewDeleteClickListener(CloudPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> ids = new ArrayList<String>();
        // currentIndex must be within images, or get throws. The numeric id is sent as a string.
        ids.add("" + CloudImageItemActivity.images.get(activity.currentIndex).id);
        // Runs asynchronously. The outcome goes to the activity's handler, not back to this
        // listener.
        new DeleteImagesTask(activity, ids, CloudImageItemActivity.fileApi, CloudImageItemActivity.userInfo,
                activity.handler).execute();
    }
}
