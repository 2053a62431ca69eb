package com.valrador.camera3d.camera;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class CameraHelpVideoActivity extends Activity {
}
