package com.valrador.camera3d;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class WelcomeActivity extends Activity {
    public static final String PREF_SHOW_GUIDE_KEY = "pref_show_guide_key";
}
