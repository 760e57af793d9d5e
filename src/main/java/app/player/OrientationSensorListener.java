/*
 * Turns device sensor readings into azimuth, pitch and roll in degrees for orientation control of
 * a 360 view. start() chooses sensors once per instance from the gravity-sensor preference, either
 * gravity plus magnetic field or the game rotation vector, and registers this object for them.
 * onSensorChanged derives a rotation matrix from those readings and reports the angles through
 * onOrientationReversed. When nothing gets registered, a delayed task reports
 * onSensorsUnavailable.
 */
package app.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;

import com.prinorix.app.App;

import java.util.List;

public final class OrientationSensorListener implements SensorEventListener {
    /**
     * Set by start() only while enabled; onSensorChanged and the delayed runnable both skip it
     * when null.
     */
    public OrientationListener callback;

    /**
     * Told to put the 360 view back to where it started.
     */
    public interface OrientationCallback {
        void resetOrientation();
    }
    /**
     * While false, start() registers nothing and keeps the previous callback.
     */
    public boolean enabled;
    public Sensor gravitySensor = null;
    /**
     * Smoothed readings; null until the first event of that type arrives, which is then stored
     * unsmoothed.
     */
    public float[] gravityValues;
    public float[] inclinationMatrix = new float[9];
    public float[] magneticValues;
    public Sensor magneticSensor = null;
    public float[] orientationAngles = new float[3];
    public float[] remappedMatrix = new float[9];
    public float[] rotationMatrix = new float[9];
    public Sensor rotationVectorSensor = null;
    public SensorManager sensorManager;

    public interface OrientationListener {
        void onOrientationChanged(float azimuth, float pitch, float roll);

        void onOrientationReversed(float azimuth, float pitch, float roll);

        void onSensorsUnavailable();
    }

    // Smooths new readings into the previous ones.
    public final float[] lowPass(float[] input, float[] previous) {
        // The first reading is adopted as is; because the caller passes a clone, later smoothing
        // can update that array in place.
        if (previous == null) {
            return input;
        }
        for (int i = 0; i < input.length; i++) {
            // Exponential smoothing with factor 0.75: each value moves three quarters of the way
            // to the new reading, e.g. previous 0 and input 4 gives 3.
            previous[i] = previous[i] + (0.75f * (input[i] - previous[i]));
        }
        return previous;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The preference is read on every event, so the branch chosen here can differ from the
        // sensors start() registered.
        if (App.instance.component.getPrefs().useGravitySensors()) {
            if (sensorEvent.sensor.getType() == 9) {
                float[] clone = sensorEvent.values.clone();
                gravityValues = lowPass(clone, gravityValues);
            } else if (sensorEvent.sensor.getType() == 2) {
                float[] clone2 = sensorEvent.values.clone();
                magneticValues = lowPass(clone2, magneticValues);
            }
            if (!(gravityValues == null || magneticValues == null)) {
                // Builds the rotation matrix from the smoothed gravity and magnetic vectors,
                // remaps axes to Y and minus Z, then extracts angles in radians.
                SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravityValues, magneticValues);
                SensorManager.remapCoordinateSystem(rotationMatrix, 2, 131, remappedMatrix);
                SensorManager.getOrientation(remappedMatrix, orientationAngles);
                float[] angles = orientationAngles;
                // Radians become degrees with azimuth shifted by 180 and pitch by 90, e.g. azimuth
                // 0 rad gives 180 and pitch -pi/2 gives 0.
                float degrees = (float) ((((double) (angles[0] * 180.0f)) / 3.141592653589793d) + 180.0d);
                float degrees2 = (float) ((((double) (angles[1] * 180.0f)) / 3.141592653589793d) + 90.0d);
                float degrees3 = (float) (((double) (angles[2] * 180.0f)) / 3.141592653589793d);
                // Wraps negative roll into 0..360, e.g. -90 becomes 270.
                if (degrees3 < 0.0f) {
                    degrees3 += 360.0f;
                }
                OrientationListener orientationListener = callback;
                if (orientationListener != null) {
                    orientationListener.onOrientationReversed(degrees, degrees2, degrees3);
                    return;
                }
                return;
            }
            return;
        }
        // Only game rotation vector events (type 15) are handled in this branch; other types are
        // ignored.
        if (sensorEvent.sensor.getType() == 15) {
            SensorManager.getRotationMatrixFromVector(remappedMatrix, sensorEvent.values);
            SensorManager.getOrientation(remappedMatrix, orientationAngles);
            float[] angles2 = orientationAngles;
            float degrees4 = (float) ((((double) (angles2[0] * 180.0f)) / 3.141592653589793d) + 180.0d);
            float degrees5 = (float) ((((double) (angles2[1] * 180.0f)) / 3.141592653589793d) + 90.0d);
            float degrees6 = (float) (((double) (angles2[2] * 180.0f)) / 3.141592653589793d);
            OrientationListener orientationListener2 = callback;
            if (orientationListener2 != null) {
                // Pitch and roll are negated here and roll is not wrapped, so it can be negative,
                // unlike in the gravity branch.
                orientationListener2.onOrientationReversed(degrees4, -degrees5, -degrees6);
            }
        }
    }

    public final void start(Context context, OrientationListener orientationListener) {
        if (enabled) {
            callback = orientationListener;
            // Sensor lookup runs only on the first start; later calls reuse the earlier choice,
            // even if the preference has changed, and register again.
            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService("sensor");
                if (App.instance.component.getPrefs().useGravitySensors()) {
                    List<Sensor> sensorList = sensorManager.getSensorList(9);
                    if (sensorList.size() > 0) {
                        gravitySensor = sensorList.get(0);
                    }
                    Object systemService = context.getSystemService("location");
                    // The magnetic sensor (type 2) is only picked when the location service lists
                    // a gps provider; without it the gravity pair is not registered.
                    boolean contains = ((LocationManager) systemService).getAllProviders().contains("gps");
                    if (contains) {
                        List<Sensor> sensorList2 = sensorManager.getSensorList(2);
                        if (sensorList2.size() > 0) {
                            magneticSensor = sensorList2.get(0);
                        }
                    }
                } else {
                    List<Sensor> sensorList3 = sensorManager.getSensorList(15);
                    if (sensorList3.size() > 0) {
                        rotationVectorSensor = sensorList3.get(0);
                    }
                }
            }
            // Gravity and magnetic sensors register only as a pair, at delay 1
            // (SENSOR_DELAY_GAME); either one alone leaves supported false.
            boolean supported = gravitySensor != null && magneticSensor != null;
            if (supported) {
                sensorManager.registerListener(this, gravitySensor, 1);
                sensorManager.registerListener(this, magneticSensor, 1);
            }
            if (rotationVectorSensor != null) {
                sensorManager.registerListener(this, rotationVectorSensor, 1);
                supported = true;
            }
            if (supported) {
                Object[] args = new Object[0];
                timber.log.Timber.d("SUPPORTS 360 ORIENTATION CONTROL", args);
            } else {
                Object[] args2 = new Object[0];
                timber.log.Timber.d("360 ORIENTATION CONTROL NOT SUPPORTED", args2);
            }
            // Calls onSensorsUnavailable after 2 seconds when a callback is set and no sensors
            // were registered.
            if (!supported) {
                // The Handler uses the looper of the thread calling start, so in this case start
                // must run on a looper thread.
                new Handler().postDelayed(new OrientationCallbackRunnable(this), 2000);
            }
        }
    }
}
