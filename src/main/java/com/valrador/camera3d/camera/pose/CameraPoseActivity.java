package com.valrador.camera3d.camera.pose;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class CameraPoseActivity extends Activity {
}
