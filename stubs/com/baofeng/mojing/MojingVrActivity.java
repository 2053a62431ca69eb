/*
 * Stand-in for the Mojing VR SDK's activity (the vendor SDK is not published): a plain full-screen
 * Activity that makes the SDK's surface view and shows it, with no native library behind it.
 */
package com.baofeng.mojing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class MojingVrActivity extends Activity {
    private MojingSurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        surfaceView = new MojingSurfaceView(this);
        setContentView(surfaceView);
    }

    public MojingSurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.onPause();
    }
}
