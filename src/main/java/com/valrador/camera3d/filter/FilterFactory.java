package com.valrador.camera3d.filter;

import android.content.Context;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Shell: written by a later issue.
 */
public class FilterFactory {

    /** Shell: written by a later issue. */
    public enum FilterType {
        ORIGINAL, LOOKUP_AMATORKA
    }

    /** Shell: written by a later issue. */
    public static class FilterSource {
    }

    public static ArrayList<FilterType> getFilterTypes() {
        return new ArrayList<>();
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        return new GPUImageFilter();
    }

    public static GPUImageFilter createMirroredFilter(Context context, FilterType type) {
        return new GPUImageFilter();
    }
}
