package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.model.StereoImageItem;

/**
 * Told of each photo tapped in a pick mode (movie maker, special effect).
 */
public interface ImagePickListener {
    void onImagePicked(StereoImageItem item);
}
