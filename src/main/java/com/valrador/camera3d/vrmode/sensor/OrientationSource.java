package com.valrador.camera3d.vrmode.sensor;

/**
 * Where the VR screens take the device's orientation from; listeners get the rotation and
 * acceleration readings.
 */
public final class OrientationSource {

    public interface OrientationListener {
        void onOrientationData(float[] rotate, float[] acceleration, boolean ready);
    }

    /**
     * Never instantiated; the class only holds the listener type.
     */
    private OrientationSource() {
    }
}
