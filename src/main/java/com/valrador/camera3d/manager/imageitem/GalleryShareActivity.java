package com.valrador.camera3d.manager.imageitem;

/**
 * The share sheet of the portrait 2D preview: the same sheet as {@link GalleryLandShareActivity},
 * declared in portrait in the manifest.
 */
public class GalleryShareActivity extends GalleryLandShareActivity {
}
