package com.valrador.camera3d.manager.album;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class ImageAlbumActivity extends Activity {
}
