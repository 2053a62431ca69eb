package com.valrador.camera3d.util;

import android.content.res.Configuration;

import com.valrador.vrcameran.R;

/**
 * Drawable-frame arrays: the loading animation, and the camera's effect cycler, which steps
 * through the effects and gives the frames of the current one for the screen orientation.
 */
public class ArrayUtils {

    /** The frames of the loading animation, for DialogHelper.showLoadingDialog. */
    public static final int[] LOADING_TEXT = { R.drawable.loading_01, R.drawable.loading_02 };

    /** Frames of each effect in portrait; index 0 is "no effect". */
    private static final int[][] EFFECTS_PORTRAIT = { {},
            { R.drawable.effect_2d_butterfly }, { R.drawable.effect_2d_leaf },
            { R.drawable.effect_2d_cloud }, { R.drawable.effect_2d_ufo } };

    /** Frames of each effect in landscape. */
    private static final int[][] EFFECTS_LANDSCAPE = { {},
            { R.drawable.effect_3d_butterfly }, { R.drawable.effect_3d_leaf },
            { R.drawable.effect_3d_cloud }, { R.drawable.effect_3d_ufo } };

    /**
     * Starts at 0, "no effect", whose empty frame array isEmpty reports as empty.
     */
    private int index;

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public int getIndex() {
        return index;
    }

    /** The frames of the current effect for a Configuration orientation. */
    public int[] getEffects(int orientation) {
        // Any orientation other than landscape, undefined included, gets the portrait frames.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? EFFECTS_LANDSCAPE[index]
                : EFFECTS_PORTRAIT[index];
    }

    /** Steps to the next effect, after the last back to "no effect", and gives its frames. */
    public int[] getNextEffects(int orientation) {
        // The index wraps by the portrait table's length, so both tables must keep the same number
        // of rows. With 5 rows, index 4 steps back to 0.
        index = (index + 1) % EFFECTS_PORTRAIT.length;
        return getEffects(orientation);
    }
}
