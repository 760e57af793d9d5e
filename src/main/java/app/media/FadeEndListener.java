package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the given action once a view's fade animation has ended; a null action does nothing.
 */
public final class FadeEndListener extends AnimatorListenerAdapter {
    public final Runnable onEnd;

    public FadeEndListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
