package com.valrador.camera3d.camera;

/**
 * Shell: written by a later issue.
 */
public class FilterItemClickListener implements CameraFilterHorizontalScrollView.OnItemClickListener {

    public FilterItemClickListener(CameraFragment fragment) {
    }
}
