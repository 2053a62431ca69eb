package com.valrador.camera3d.banner;

import android.view.View;
import android.widget.Toast;

import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.vrcameran.R;

/**
 * Submit: a contribution needs a description; with one, the loading dialog shows and the chain
 * starts: the topic, then the image upload, then the contribution itself.
 */
public class SubmitClickListener implements View.OnClickListener {
    private final ContributeActivity activity;

    public SubmitClickListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text of only spaces counts as empty: nothing is sent and no dialog shows.
        if (activity.descriptionEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(activity, R.string.recommend_description_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays until ContributeHandler dismisses it on success or failure.
        DialogHelper.showLoadingDialog(activity, null, false);
        activity.loadTopic();
    }
}
