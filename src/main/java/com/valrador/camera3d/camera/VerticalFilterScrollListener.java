package com.valrador.camera3d.camera;

/**
 * While the vertical filter strip scrolls: the same as for the horizontal one.
 */
public class VerticalFilterScrollListener extends FilterScrollListener {

    /**
     * No behaviour of its own; every call goes to FilterScrollListener.
     */
    public VerticalFilterScrollListener(CameraFragment fragment) {
        super(fragment);
    }
}
