/*
 * Shows the splash layout and runs LaunchRunnable after 2000 ms, using a Handler on the main
 * thread's looper; it also hands this activity to AppLauncher.scheduleLaunch. PREF_SHOW_GUIDE_KEY
 * is the preference key that the guide's buttons set to false.
 */
package com.valrador.camera3d;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.akogg.sdk.AppLauncher;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

public class WelcomeActivity extends BaseActivity {
    public static final String PREF_SHOW_GUIDE_KEY = "pref_show_guide_key";
    boolean guideEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        new Handler().postDelayed(new LaunchRunnable(this), 2000);

        AppLauncher.scheduleLaunch(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
