package com.valrador.camera3d.vrmode;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the gallery's last two accelerometer readings (head tilt) and marks them ready once the
 * first has come.
 */
class AccelerometerListener implements SensorEventListener {
    final VrImageSelectionActivity activity;

    AccelerometerListener(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The old reading must be copied before it is overwritten, or both arrays would hold the
        // new one. Only x, y and z are kept.
        System.arraycopy(activity.sensorValues, 0, activity.lastSensorValues, 0, 3);
        System.arraycopy(event.values, 0, activity.sensorValues, 0, 3);
        // Set at the first event. lastSensorValues then holds whatever sensorValues held before
        // that event.
        activity.sensorReady = true;
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }
}
