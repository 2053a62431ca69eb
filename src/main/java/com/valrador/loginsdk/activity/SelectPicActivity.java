/*
 * Opens the system picker as soon as the screen is created and ends at once if nothing is picked.
 * With a picked image it shows the loading view, saves the image's URI string as the avatar
 * through UserInfoActivity, then messages SelectPicHandler with 0x123.
 */
package com.valrador.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrador.vrcameran.R;

/**
 * Picks a picture for the avatar: the chosen image becomes the stored "headposter"; the loading
 * view shows until SelectPicHandler closes the screen.
 */
public class SelectPicActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    View loadingView;
    private final SelectPicHandler handler = new SelectPicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        loadingView = findViewById(R.id.select_pic_loading);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or a result without a URI, closes the screen with nothing saved.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        UserInfoActivity.updateUserInfo(this, "headposter", data.getData().toString());
        handler.sendEmptyMessage(0x123);
    }
}
