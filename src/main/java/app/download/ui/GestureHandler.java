/*
 * Turns raw touches on a view into single actions for one pending SwipeCallback: a tap, a swipe in
 * one of four directions, or a pinch in or out. onTouch gives each event to the scale detector
 * first and passes it to the gesture detector only when no pinch is in progress. touchStarted is
 * set on every down event and cleared by whichever gesture fires first, so one touch sequence
 * triggers at most one action. No swipe or pinch is dispatched while pendingEvent is empty.
 */
package app.download.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java8.util.Optional;

public class GestureHandler implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    public final GestureDetector gestureDetector;
    /**
     * Starts empty; the chosen consumer is applied to it only when it holds a callback.
     */
    public Optional<SwipeCallback> pendingEvent;
    /**
     * Finger span recorded when a pinch begins and compared with the span when it ends.
     */
    public float scaleSpan = 0.0f;
    public final ScaleGestureDetector scaleDetector;
    public boolean touchStarted = false;

    public interface SwipeCallback {
        void perform();
    }

    public GestureHandler(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(context, this);
        this.pendingEvent = Optional.empty();
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.touchStarted = true;
        // Returning true claims the touch, so the gesture detector goes on to report the fling and
        // tap that follow.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        if (this.pendingEvent.isEmpty() || !this.touchStarted) {
            return false;
        }
        this.touchStarted = false;
        // Deltas are start minus end, so a finger moving right or down gives a negative value.
        float x = motionEvent.getX() - motionEvent2.getX();
        float y = motionEvent.getY() - motionEvent2.getY();
        // A swipe needs its main axis to dominate, travel more than 100 px and move faster than
        // 1000 px/s on that axis; e.g. dx -150, dy 40 and vx 1200 make a right swipe.
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > 100.0f && Math.abs(velocityX) > 1000.0f) {
            if (x < 0.0f) {
                this.pendingEvent.ifPresent(GestureSwipeRightConsumer.instance);
            } else {
                this.pendingEvent.ifPresent(SwipeLeftConsumer.INSTANCE);
            }
        } else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > 100.0f && Math.abs(velocityY) > 1000.0f) {
            // A negative y means the finger moved down the screen.
            if (y < 0.0f) {
                this.pendingEvent.ifPresent(GestureSwipeDownConsumer.instance);
            } else {
                this.pendingEvent.ifPresent(GestureSwipeUpConsumer.instance);
            }
        }
        // The fling is never reported as consumed, even when an action fired.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.scaleSpan = scaleGestureDetector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (this.pendingEvent.isEmpty() || !this.touchStarted) {
            return;
        }
        this.touchStarted = false;
        // A span that grew means a pinch out; an equal or smaller span counts as a pinch in.
        if (this.scaleSpan < scaleGestureDetector.getCurrentSpan()) {
            this.pendingEvent.ifPresent(GesturePinchUpConsumer.instance);
        } else {
            this.pendingEvent.ifPresent(GesturePinchInConsumer.instance);
        }
        this.scaleSpan = scaleGestureDetector.getCurrentSpan();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (!this.touchStarted) {
            return false;
        }
        this.touchStarted = false;
        // A tap sends the completion action whenever a callback is present.
        this.pendingEvent.ifPresent(CompletionConsumer.instance);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The pinch path wins only while a scale gesture is actually in progress; otherwise the
        // gesture detector decides the result.
        return (this.scaleDetector.onTouchEvent(motionEvent) && this.scaleDetector.isInProgress()) || this.gestureDetector.onTouchEvent(motionEvent);
    }
}
