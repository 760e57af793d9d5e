package app.core.player.surface;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

/**
 * The view the player draws video into: a flat surface, or a spherical one for 360 video that
 * follows the device orientation.
 */
public interface VideoSurface {

    View getView();

    /**
     * The surface to render into; null until it has been created.
     */
    Surface getSurface();

    void setSurfaceListener(SurfaceListener listener);

    void setSingleTouchListener(SingleTouchListener listener);

    void onOrientationChanged(float rotateDegreesX, float rotateDegreesY, float longitude);

    void onOrientationReversed(float rotateDegreesX, float rotateDegreesY, float longitude);

    void onSensorsUnavailable();

    /**
     * Told when the surface is created, resized and destroyed.
     */
    interface SurfaceListener {
        void onSurfaceCreated(Surface surface, boolean aspectRatioAllowed);

        void onSurfaceChanged(int width, int height, boolean aspectRatioAllowed);

        void onSurfaceDestroyed();
    }

    /**
     * Takes the taps made on the surface.
     */
    interface SingleTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }
}
