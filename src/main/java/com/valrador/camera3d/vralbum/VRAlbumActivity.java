package com.valrador.camera3d.vralbum;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class VRAlbumActivity extends Activity {
}
