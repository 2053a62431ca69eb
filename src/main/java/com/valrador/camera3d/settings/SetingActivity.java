package com.valrador.camera3d.settings;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class SetingActivity extends Activity {
}
