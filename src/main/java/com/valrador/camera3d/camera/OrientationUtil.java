package com.valrador.camera3d.camera;

import android.view.OrientationEventListener;

/**
 * Rounds sensor orientations to quarter turns.
 */
public class OrientationUtil {

    private static final int HYSTERESIS = 5;

    /**
     * The quarter turn (0, 90, 180, 270) of an orientation; the previous one is kept until the
     * device has turned 5 degrees past the half-way point.
     */
    public static int roundOrientation(int orientation, int history) {
        boolean change = history == OrientationEventListener.ORIENTATION_UNKNOWN;
        if (!change) {
            int dist = Math.abs(orientation - history);
            // Distance across 0/360, so 350 and 10 are 20 apart.
            dist = Math.min(dist, 360 - dist);
            change = dist >= 45 + HYSTERESIS;
        }
        // From 0: 49 keeps 0, 50 gives (50 + 45) / 90 * 90 = 90. From unknown: 350 gives 360 % 360
        // = 0.
        return change ? ((orientation + 45) / 90 * 90) % 360 : history;
    }
}
