package com.valrador.camera3d.photoeditor;

/** Drives a {@link PhotoView}; the cloud 3D preview keeps a slot for one. */
public class PhotoController {
}
