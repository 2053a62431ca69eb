/*
 * Callback that fragments use to ask their host to open a screen, naming it with one OpenTarget
 * constant.
 */
package com.valrador.camera3d;

public interface MainFragmentListener {
    enum OpenTarget {
        OPEN_SETTING,
        OPEN_CAMERA,
        OPEN_BANNER,
        OPEN_POSE,
        OPEN_PORTRAIT_BEAUTIFY,
        OPEN_PHOTO_BEAUTIFY,
        OPEN_SCENE,
        OPEN_ALUBM,
        OPEN_CLOUD,
        OPEN_CONECTION_BOX,
        OPEN_SEARCH_WORLD,
        OPEN_PANAROMIC,
    }

    void open(OpenTarget target);
}
