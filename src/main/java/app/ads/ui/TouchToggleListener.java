/*
 * Touch handler that flips the fragment's video between play and pause on each press (ACTION_DOWN,
 * action 0); other actions change nothing.
 */
package app.ads.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class TouchToggleListener implements View.OnTouchListener {
    public final AdFragment fragment;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AdFragment adFragment = this.fragment;
        Objects.requireNonNull(adFragment);
        if (motionEvent.getAction() == 0) {
            if (adFragment.videoView.isPlaying()) {
                adFragment.videoView.pause();
                return false;
            }
            adFragment.videoView.play();
            return false;
        }
        // Every path returns false, so the event is never consumed here and the view's own touch
        // handling still runs.
        return false;
    }

    public TouchToggleListener(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
