/*
 * Turns accelerometer events into onShake calls. Each event's three axes are divided by Earth's
 * gravity and combined into one magnitude in g, which is compared with the threshold.
 * shakeTimestamp holds the time of the last reported shake. Until a listener is set, events are
 * ignored and the timestamp stays put.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that reports a shake: a force above 2.7 g, counted once per 500 ms.
 */
public class ShakeDetector implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
    private static final int SHAKE_SLOP_TIME_MS = 500;

    public interface OnShakeListener {
        void onShake();
    }

    private OnShakeListener listener;
    private long shakeTimestamp;

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null)
            return;
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // At rest, (0, 0, 9.81) gives about 1 g. A reading of (20, 20, 9.81) gives sqrt(2.04² +
        // 2.04² + 1), about 3.05 g, which is above 2.7.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            long now = System.currentTimeMillis();
            // A shake within 500 ms of the last reported one is dropped and does not move the
            // timestamp. Shakes at 0, 300 and 600 ms report at 0 and 600.
            if (shakeTimestamp + SHAKE_SLOP_TIME_MS > now)
                return;
            shakeTimestamp = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
