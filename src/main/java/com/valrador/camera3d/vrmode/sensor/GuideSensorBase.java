package com.valrador.camera3d.vrmode.sensor;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation (0..359 degrees, as OrientationEventListener gives it) and tells
 * subclasses each new angle and each change between landscape (260..280 degrees) and not.
 */
public abstract class GuideSensorBase {
    private final OrientationEventListener listener;
    private int lastAngle = OrientationEventListener.ORIENTATION_UNKNOWN;
    private boolean landscape;

    protected GuideSensorBase(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int angle) {
                onAngle(angle);
            }
        };
    }

    /** Starts listening; a second start while listening does nothing more. */
    public void start() {
        listener.enable();
    }

    public void stop() {
        listener.disable();
    }

    final void onAngle(int angle) {
        // Unknown and repeated readings are dropped, so subclasses hear only real changes in
        // angle.
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN || angle == lastAngle) {
            return;
        }
        lastAngle = angle;
        onAngleChanged(angle);
        // The landscape band is 260..280 inclusive: 270 is landscape, 259 and 281 are not. Since
        // landscape starts false, a first reading outside the band reports no change.
        boolean land = angle >= 260 && angle <= 280;
        if (land != landscape) {
            landscape = land;
            onLandscapeChanged(land);
        }
    }

    public abstract void onAngleChanged(int angle);

    public abstract void onLandscapeChanged(boolean goLand);
}
