/*
 * A chooser screen that offers taking a photo or picking one from the album, and closes on cancel
 * or a tap outside the buttons. Both photo options do nothing when NetworkUtils reports network
 * type -1. The camera is started for a result: its "image_file" path is passed on as
 * "recommendUrl" to ContributeActivity, and the chooser then finishes. The album is opened without
 * waiting for a result, and the chooser finishes at once.
 */
package com.valrador.camera3d.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.vrcameran.R;

public class PictureFromActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PictureFromActivity";
    
    /**
     * The request code that onActivityResult matches to recognise the camera's reply.
     */
    public static final int REQUEST_CAMERA = 3;
    private RelativeLayout contentLayout;
    private TextView takePhotoButton;
    private TextView pickPhotoButton;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_picture_from);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called only for touches that no view consumed, so tapping outside the buttons closes the
        // chooser.
        this.finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_layout) {
            this.finish();
        } else if (v.getId() == R.id.btn_take_photo || v.getId() == R.id.btn_pick_photo) {
            // Network type -1 makes both photo buttons ignore the tap.
            if (NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
            } else if (v.getId() == R.id.btn_take_photo) {
                openCamera();
            } else if (v.getId() == R.id.btn_pick_photo) {
                openAlbum();
            }
        } else {
           // Cancel, and any other registered view, closes the chooser.
           this.finish();
        }
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.contentlayout);
        takePhotoButton = (TextView) findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton = (TextView) findViewById(R.id.btn_pick_photo);
        pickPhotoButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        
        // Hides the status bar while the chooser is shown.
        contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        // Asks the camera activity for its quick-capture mode.
        cameraIntent.putExtra("camera3d.extra.quickCapture", true);
        this.startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }
    
    private void openAlbum() {
        Intent albumIntent = new Intent(this, ImageItemActivity.class);
        albumIntent.putExtra("ActivityInfo", "recommend_detail");
        albumIntent.putExtra("start_in_3d_album", true);
        this.startActivity(albumIntent);
        // Finishing right after startActivity means the album's result never returns here; only
        // the camera path goes through onActivityResult.
        this.finish();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
		case REQUEST_CAMERA:
			// Any other result code, such as a cancelled capture, leaves the chooser open. A
			// RESULT_OK reply must carry an Intent.
			if (resultCode == Activity.RESULT_OK) {
				String url = data.getStringExtra("image_file");
				Log.e("devlog", "image_file:" + url);
				
				Intent intent = new Intent(this, ContributeActivity.class);
				intent.putExtra("recommendUrl", url);
				startActivity(intent);
				this.finish();
			}
			break;
		}
	}
}
