package com.valrador.camera3d.banner;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for GPUImage's offscreen GL rendering, which Robolectric can't do (no EGL): with no
 * filter set, as the detail page saves, the rendered picture is the picture itself.
 */
@Implements(GPUImage.class)
public class GlShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // This returns the very instance passed in, so recycling the result also recycles the
        // source.
        return bitmap;
    }
}
