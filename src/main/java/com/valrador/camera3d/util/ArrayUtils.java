package com.valrador.camera3d.util;

/**
 * Shell: written by a later issue.
 */
public class ArrayUtils {

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
