/*
 * Derives the screen rotation from the first two values of sensor events and passes changes to
 * weakly held listeners. A lazily created shared instance owns the sensor manager, the current
 * orientation in degrees (0, 90, 180 or 270) and the listener list. Its SensorListener writes the
 * orientation field and notifies listeners only when the value changes. Because references are
 * weak, this class does not keep listeners alive, and cleared references are pruned during
 * notification.
 */
package app.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prinorix.app.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrientationManager {

    public static OrientationManager instance = null;

    public static OrientationManager getInstance() {
        if (instance == null)
            instance = new OrientationManager();

        return instance;
    }

    public SensorEventListener sensorListener = new SensorListener();
    public SensorManager sensorManager;

    public ArrayList<WeakReference<OrientationListener>> listeners = new ArrayList<WeakReference<OrientationListener>>(3);
    /**
     * Starts at 0, so isPortrait is true until a reading says otherwise.
     */
    public int orientation = 0;

    public OrientationManager() {
        sensorManager = (SensorManager) App.instance.getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean isPortrait() {
        return getInstance().orientation == 0 || getInstance().orientation ==  180;
    }

    /**
     * Matches by identity rather than equals and returns null when the listener is absent; a null
     * argument matches the first cleared reference.
     */
    public final WeakReference<OrientationListener> findReference(OrientationListener listener) {
        for (WeakReference<OrientationListener> reference : listeners) {
            if (reference.get() == listener) {
                return reference;
            }
        }
        return null;
    }

    public interface OrientationListener {
        void onOrientationChanged(int newOrientation);
    }

    public class SensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            int old = orientation;
            int newOrientation = orientation;

            // Each band needs one axis within ±5 and the other beyond 5 in magnitude: x 0.2 with y
            // 9.8 gives 0, and x -9.8 with y 0.1 gives 90. A reading on a boundary, such as x
            // exactly 5, matches no band and keeps the old value.
            if (x < 5 && x > -5 && y > 5) {
                newOrientation = 0;
            } else if (x < -5 && y < 5 && y > -5) {
                newOrientation = 90;
            } else if (x < 5 && x > -5 && y < -5) {
                newOrientation = 180;
            } else if (x > 5 && y < 5 && y > -5) {
                newOrientation = 270;
            }

            if (old != newOrientation) {
                orientation = newOrientation;

                // Cleared references are collected here and removed after the loop, because
                // removing from the list while iterating over it would throw
                // ConcurrentModificationException.
                ArrayList<WeakReference<OrientationListener>> inactive = new ArrayList<>();

                for (WeakReference<OrientationListener> l : listeners) {
                    if (l.get() == null) {
                        inactive.add(l);
                    } else {
                        l.get().onOrientationChanged(orientation);
                    }
                }

                for (WeakReference<OrientationListener> c : inactive) {
                    listeners.remove(c);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
