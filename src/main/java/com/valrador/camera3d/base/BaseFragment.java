package com.valrador.camera3d.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

/**
 * Base of the app's fragments: the screen size in pixels, the size and spacing of the round home
 * icons, and the application context, all set when the fragment is attached.
 */
public class BaseFragment extends Fragment {

    protected int screenWidth;
    protected int screenHeight;
    protected int iconSize;
    protected int iconOffset;
    protected Context appContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context outlives the activity, so it can be kept past detach.
        appContext = activity.getApplicationContext();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A fifth of the shorter side, so the size is the same in either orientation; e.g.
        // 1080x1920 gives 216.
        iconSize = Math.min(screenWidth, screenHeight) / 5;
        iconOffset = iconSize;
    }
}
