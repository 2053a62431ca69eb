package com.valrador.camera3d.manager.imageitem;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class StereoPreviewActivity extends Activity {
}
