package com.valrador.camera3d.photoeditor;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class DynamicPhotosActivity extends Activity {
}
