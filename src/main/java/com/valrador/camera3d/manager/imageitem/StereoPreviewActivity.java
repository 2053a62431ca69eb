package com.valrador.camera3d.manager.imageitem;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.valrador.sdsdk.SDDevice;
import com.valrador.vrcameran.R;

/**
 * The 3D preview on a device with an autostereoscopic screen: the same screen as
 * {@link StereoPreview2Activity}, showing the whole side-by-side picture while the screen's 3D mode
 * (parallax barrier) is on, so each eye sees its half.
 */
public class StereoPreviewActivity extends StereoPreview2Activity {

    /** The built-in 3D screen. */
    public static final int DISPLAY_BUILTIN = 0;

    SDDevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surface = new SurfaceView(this);
        // The 1x1 surface is only passed to SDDevice.create.
        addContentView(surface, new FrameLayout.LayoutParams(1, 1));
        device = SDDevice.create(surface, DISPLAY_BUILTIN);
        ((ToggleButton) findViewById(R.id.toggleButton)).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover the case where no device was created.
        if (device != null) {
            device.enable3D(true);
        }
    }

    @Override
    protected void onPause() {
        // 3D mode is switched off before super.onPause and switched on again on every resume.
        if (device != null) {
            device.disable3D();
        }
        super.onPause();
    }
}
