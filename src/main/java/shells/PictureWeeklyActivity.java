package com.valrador.camera3d.banner;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class PictureWeeklyActivity extends Activity {
}
