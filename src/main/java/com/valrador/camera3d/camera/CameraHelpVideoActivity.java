package com.valrador.camera3d.camera;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

/**
 * The 3D shooting help page that About opens: a plain page with a back area.
 */
public class CameraHelpVideoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before content is set. BaseActivity sets none, so this still works.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_help_video);
        findViewById(R.id.back_area).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
