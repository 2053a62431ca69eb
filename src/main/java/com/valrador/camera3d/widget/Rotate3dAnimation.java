/*
 * Builds a per-frame matrix that turns the view between two angles. At the same time it slides the
 * view along Z from depthZ to 0, or from 0 to depthZ when reverse is set. It then moves the pivot
 * from the origin to the given centre.
 */
package com.valrador.camera3d.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about its X or Y axis through its centre, moving it away by depthZ (towards
 * the viewer when reverse) as it turns.
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final String axis;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
            float depthZ, boolean reverse, String axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.axis = axis;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Animation calls initialize before it applies any transformation, so the camera exists by
        // the first frame.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two angles; from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // Without save and restore, each frame's translate and rotate would stack onto the last.
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
        // Only the exact string "X" picks the X axis; any other value, null included, turns about
        // Y.
        if ("X".equals(axis)) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Camera rotates about the origin, so the view is shifted so its centre sits on the origin
        // first, then shifted back afterwards.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
