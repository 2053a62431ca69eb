package com.valrador.camera3d.vrmode;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Puts a VR screen in headset mode: no title, full screen, screen kept on. It sets no content,
 * so it must run before the screen adds its views.
 */
public final class VrModeSetup {

    private VrModeSetup() {
    }

    public static void setup(Activity activity) {
        // Throws if the activity already has content, hence this must run first.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // addFlags keeps the window's other flags and only adds these two.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
