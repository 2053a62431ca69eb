package com.valrador.camera3d.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.Matrix;

import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The GPUImage filters the camera and the photo editor offer. The types after ORIGINAL are listed
 * in the order of R.array.camera_filter_names and camera_filter_icons.
 */
public class FilterFactory {

    public enum FilterType {
        /**
         * getFilterTypes follows this declaration order, so reordering the enum breaks its match
         * with the name and icon arrays.
         */
        ORIGINAL, LOOKUP_AMATORKA, SEPIA, GRAYSCALE, VIGNETTE, SKETCH, TOON
    }

    /** A filter's source; the camera screen declares a field of it that nothing reads. */
    public static class FilterSource {
    }

    /** The types a user can choose besides ORIGINAL, in the order of the name and icon arrays. */
    public static ArrayList<FilterType> getFilterTypes() {
        // values() returns the types in declaration order; removing ORIGINAL keeps the rest lined
        // up with index 0 of the resource arrays.
        ArrayList<FilterType> types = new ArrayList<>(Arrays.asList(FilterType.values()));
        types.remove(FilterType.ORIGINAL);
        return types;
    }

    /** A new filter of that type; ORIGINAL draws the picture unchanged. */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup bitmap is decoded again for every new filter.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.lookup_amatorka));
                return lookup;
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            default:
                // ORIGINAL, and any type without a case, gets the plain pass-through filter.
                return new GPUImageFilter();
        }
    }

    /** The filter of that type followed by a left-right flip, for the front camera. */
    public static GPUImageFilter createMirroredFilter(Context context, FilterType type) {
        GPUImageTransformFilter mirror = new GPUImageTransformFilter();
        float[] transform = new float[16];
        Matrix.setIdentityM(transform, 0);
        // Scaling x by -1 flips the picture left to right and leaves y and z unchanged.
        Matrix.scaleM(transform, 0, -1f, 1f, 1f);
        mirror.setTransform3D(transform);
        // With no effect to apply, the mirror alone is returned and no group is built.
        if (type == FilterType.ORIGINAL) {
            return mirror;
        }
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        // The group runs in order: the effect first, then the flip.
        group.addFilter(createFilter(context, type));
        group.addFilter(mirror);
        return group;
    }
}
