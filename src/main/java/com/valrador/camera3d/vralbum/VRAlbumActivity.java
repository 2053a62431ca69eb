/*
 * Draws the chooser twice, once per eye, and keeps both copies' focus backgrounds in step through
 * showFocus. focusedType records the focused album and is passed as the "albumType" extra to
 * VRAlbumItemActivity. The idle timer is created in onCreate, started in onResume and cancelled in
 * onPause. Every released key restarts it, so the minute counts from the last key while the screen
 * is visible.
 */
package com.valrador.camera3d.vralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

/**
 * The VR album chooser, the same in each eye: the small-picture album and the big-picture album.
 * Left/right moves the focus, confirm opens the focused album. Without a key for a minute it
 * closes.
 */
public class VRAlbumActivity extends BaseActivity {

    /**
     * VRAlbumItemActivity defaults to ALBUM_SMALL and tests for ALBUM_BIG, so both constants must
     * stay in step with it.
     */
    static final int ALBUM_SMALL = 4;
    static final int ALBUM_BIG = 5;
    static final long IDLE_MS = 60000L;

    /** Per eye: the small album's tile, the big album's tile. */
    View[] smallTiles, bigTiles;
    int focusedType = ALBUM_SMALL;
    AlbumCountDownTimer idleTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_album);
        View left = findViewById(R.id.left_part);
        View right = findViewById(R.id.right_part);
        // Index 0 is the left eye and 1 the right; the same ids are looked up inside each half.
        smallTiles = new View[] { left.findViewById(R.id.albumSmall), right.findViewById(R.id.albumSmall) };
        bigTiles = new View[] { left.findViewById(R.id.albumBig), right.findViewById(R.id.albumBig) };
        for (int i = 0; i < 2; i++) {
            ((VRImageItem) smallTiles[i]).setSmallImage(R.drawable.default_game_image);
            ((VRImageItem) bigTiles[i]).setBigImage(R.drawable.default_game_image);
        }
        showFocus();
        // Created here but started only in onResume.
        idleTimer = new AlbumCountDownTimer(this, IDLE_MS, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        idleTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        idleTimer.cancel();
    }

    private void showFocus() {
        for (int i = 0; i < 2; i++) {
            smallTiles[i].setBackgroundResource(focusedType == ALBUM_SMALL
                    ? R.drawable.vr_button_bg_focus : R.drawable.vr_button_bg_normal);
            bigTiles[i].setBackgroundResource(focusedType == ALBUM_BIG
                    ? R.drawable.vr_button_bg_focus : R.drawable.vr_button_bg_normal);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Cancel then start gives the full minute again, even for keys that fall through to the
        // default branch.
        idleTimer.cancel();
        idleTimer.start();
        switch (keyCode) {
        // Left always picks the small album and right always the big one, so repeated presses
        // change nothing and the focus never wraps.
        case KeyEvent.KEYCODE_DPAD_LEFT:
            focusedType = ALBUM_SMALL;
            showFocus();
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            focusedType = ALBUM_BIG;
            showFocus();
            return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_BUTTON_A:
        case KeyEvent.KEYCODE_ENTER:
            Intent intent = new Intent(this, VRAlbumItemActivity.class);
            intent.putExtra("albumType", focusedType);
            startActivity(intent);
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }
}
