package com.valrador.camera3d.manager.imageitem;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

/**
 * Help page of the 3D preview: how to show the controls, switch between half and whole, and move
 * through the album. A tap closes it.
 */
public class StereoPreviewGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stereo_preview_guide);
        // The whole page is the tap target, so a tap anywhere closes it.
        findViewById(R.id.guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
