/*
 * Each run builds a new MediaActionSound and plays the standard shutter click through it once.
 */
package com.valrador.camera3d.camera;

import android.media.MediaActionSound;

/**
 * Plays the shutter click.
 */
public class ShutterSoundRunnable implements Runnable {

    public ShutterSoundRunnable(CameraManager.CameraShutterCallback callback) {
    }

    @Override
    public void run() {
        new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
    }
}
