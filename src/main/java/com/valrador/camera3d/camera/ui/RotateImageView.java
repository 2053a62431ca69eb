package com.valrador.camera3d.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon that turns to stay upright as the device turns.
 */
public class RotateImageView extends ImageView {

    private static final long ANIMATION_MS = 300L;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the icon against the device's orientation in degrees. */
    public void setOrientation(int degrees, boolean animate) {
        // The angle is normalised to 0..359 and negated, so the icon turns against the device: -90
        // gives 270 and then -270.
        float target = -((degrees % 360 + 360) % 360);
        float current = getRotation();
        // Turn the short way round.
        while (target - current > 180) {
            target -= 360;
        }
        while (current - target > 180) {
            target += 360;
        }
        // This cancels a running animation so it cannot overwrite the rotation set below.
        animate().cancel();
        // A hidden view jumps straight to the angle, since there is nothing to watch.
        if (animate && isShown()) {
            animate().rotation(target).setDuration(ANIMATION_MS).start();
        } else {
            setRotation(target);
        }
    }
}
