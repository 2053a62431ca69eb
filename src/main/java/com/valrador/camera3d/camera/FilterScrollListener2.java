package com.valrador.camera3d.camera;

/**
 * While the vertical filter strip scrolls: the same as for the horizontal one.
 */
public class FilterScrollListener2 extends FilterScrollListener {

    public FilterScrollListener2(CameraFragment fragment) {
        super(fragment);
    }
}
