package app.core.player.surface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * A plain surface view for ordinary video; the video keeps its aspect ratio, and orientation
 * changes do not move it.
 */
public class FlatVideoSurface extends SurfaceView implements VideoSurface, SurfaceHolder.Callback {

    public SurfaceListener surfaceListener;
    public SingleTouchListener singleTouchListener;

    public FlatVideoSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Whether the layout may keep the video's own aspect ratio on this surface.
     */
    public boolean isAspectRatioAllowed() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public void setSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }

    @Override
    public void setSingleTouchListener(SingleTouchListener listener) {
        this.singleTouchListener = listener;
    }

    @Override
    public void onOrientationChanged(float rotateDegreesX, float rotateDegreesY, float longitude) {
        timber.log.Timber.v("flat surface ignores orientation %s %s", rotateDegreesX, rotateDegreesY);
    }

    @Override
    public void onOrientationReversed(float rotateDegreesX, float rotateDegreesY, float longitude) {
        timber.log.Timber.v("flat surface ignores reversed orientation %s %s", rotateDegreesX, rotateDegreesY);
    }

    @Override
    public void onSensorsUnavailable() {
        timber.log.Timber.v("flat surface needs no sensors");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceCreated(holder.getSurface(), isAspectRatioAllowed());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(width, height, isAspectRatioAllowed());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return singleTouchListener != null ? singleTouchListener.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
