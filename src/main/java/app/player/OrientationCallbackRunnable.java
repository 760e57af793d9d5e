/*
 * Runnable that tells the owning sensor listener's callback that orientation sensors are
 * unavailable; it reads the callback when it runs and does nothing if it is null.
 */
package app.player;

public final class OrientationCallbackRunnable implements Runnable {
    public final OrientationSensorListener owner;

    public OrientationCallbackRunnable(OrientationSensorListener orientationSensorListener) {
        this.owner = orientationSensorListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OrientationSensorListener.OrientationListener orientationListener = this.owner.callback;
        if (orientationListener != null) {
            orientationListener.onSensorsUnavailable();
        }
    }
}
