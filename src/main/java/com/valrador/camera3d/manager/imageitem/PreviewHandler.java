package com.valrador.camera3d.manager.imageitem;

import android.os.Handler;

/**
 * The 2D preview's handler. No message is sent to it.
 */
class PreviewHandler extends Handler {

    final PreViewActivity activity;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one.
     */
    PreviewHandler(PreViewActivity activity) {
        this.activity = activity;
    }
}
