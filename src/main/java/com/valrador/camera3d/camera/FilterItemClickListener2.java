package com.valrador.camera3d.camera;

/**
 * A tap on a filter of the vertical strip: the same as on the horizontal one.
 */
public class FilterItemClickListener2 extends FilterItemClickListener {

    public FilterItemClickListener2(CameraFragment fragment) {
        super(fragment);
    }
}
