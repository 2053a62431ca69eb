package com.valrador.camera3d.vrmode;

import android.app.Activity;

/**
 * Shell: written by a later issue. Stands in for the excluded
 * src/main/java/com/valrador/camera3d/vrmode/VrImageSelectionActivity.java: delete this file when that one comes into
 * the build.
 */
public class VrImageSelectionActivity extends Activity {
}
