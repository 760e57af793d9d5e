package app.core.player.surface;

import android.content.Context;

import app.player.OrientationSensorListener;

/**
 * Stand-in for the spherical (360 degree) video renderer, which is not rebuilt here: the video is
 * drawn flat, filling the view, and the device orientation pans and tilts the view so the picture
 * follows the device as the sphere would. Without sensors the view goes back to its centre.
 */
public class SphericalVideoSurface extends FlatVideoSurface implements OrientationSensorListener.OrientationCallback {

    /**
     * Pixels the picture moves per degree of rotation.
     */
    public static final float PIXELS_PER_DEGREE = 4f;

    public SphericalVideoSurface(Context context) {
        super(context);
    }

    @Override
    public boolean isAspectRatioAllowed() {
        return false;
    }

    @Override
    public void onOrientationChanged(float rotateDegreesX, float rotateDegreesY, float longitude) {
        setTranslationX(-rotateDegreesY * PIXELS_PER_DEGREE);
        setTranslationY(rotateDegreesX * PIXELS_PER_DEGREE);
    }

    @Override
    public void onOrientationReversed(float rotateDegreesX, float rotateDegreesY, float longitude) {
        setTranslationX(rotateDegreesY * PIXELS_PER_DEGREE);
        setTranslationY(-rotateDegreesX * PIXELS_PER_DEGREE);
    }

    @Override
    public void onSensorsUnavailable() {
        resetOrientation();
    }

    @Override
    public void resetOrientation() {
        setTranslationX(0f);
        setTranslationY(0f);
    }
}
