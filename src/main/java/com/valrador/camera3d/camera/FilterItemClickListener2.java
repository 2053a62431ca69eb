package com.valrador.camera3d.camera;

/**
 * Shell: written by a later issue.
 */
public class FilterItemClickListener2 implements CameraFilterScrollView.OnItemClickListener {

    public FilterItemClickListener2(CameraFragment fragment) {
    }
}
