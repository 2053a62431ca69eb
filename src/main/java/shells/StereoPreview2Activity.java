package com.valrador.camera3d.manager.imageitem;

import android.app.Activity;

/**
 * Shell: written by a later issue. Stands in for the excluded
 * src/main/java/com/valrador/camera3d/manager/imageitem/StereoPreview2Activity.java: delete this file when that one comes into
 * the build.
 */
public class StereoPreview2Activity extends Activity {
}
