package com.valrador.camera3d.camera;

/**
 * A tap on a filter of the vertical strip: the same as on the horizontal one.
 */
public class VerticalFilterItemClickListener extends FilterItemClickListener {

    /**
     * No behaviour of its own; every call goes to FilterItemClickListener.
     */
    public VerticalFilterItemClickListener(CameraFragment fragment) {
        super(fragment);
    }
}
