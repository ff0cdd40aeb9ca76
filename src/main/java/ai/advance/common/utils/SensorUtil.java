package ai.advance.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tracks the accelerometer Y axis to judge whether the device is held upright.
 */
public class SensorUtil implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;

    private float lastValue;

    private float maxValue;
    private long registeredAt; // The timestamp of the system when the registration was successful, accurate to milliseconds
    private boolean verticalCheckDone; //Whether to complete the vertical detection, after detection is complete, always return true

    public SensorUtil(Context context) {
        registerListener(context);
    }

    private void registerListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context
                .SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager
                    .SENSOR_DELAY_NORMAL);
            registeredAt = System.currentTimeMillis();
        }
    }

    /**
     * Without an accelerometer, or once the check is done, this always reports true.
     */
    public boolean isVertical() {
        boolean res = true;
        if (sensor != null && !verticalCheckDone) {
            // If after 5000 ms the Y reading never exceeded 0.01, the sensor is treated as
            // unusable and the check is turned off for good.
            if (System.currentTimeMillis() - registeredAt > 5000 && maxValue <= 0.01) {
                verticalCheckDone = true;
            }
            // Upright means a Y value of at least 7.0 m/s², close to gravity at 9.8.
            res = lastValue >= 7.0f;
        }
        return res;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only the Y axis, index 1, is kept; its running maximum feeds the check above.
        float valueY = sensorEvent.values[1];
        lastValue = valueY;
        if (valueY > maxValue) {
            maxValue = valueY;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Must be called to stop sensor callbacks; it does nothing if no sensor was registered.
     */
    public void release() {
        if (sensor == null || sensorManager == null) return;
        sensorManager.unregisterListener(this);
    }
}
