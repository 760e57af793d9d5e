/*
 * Animator listener that shows the current animated value followed by a percent sign, so 42
 * appears as "42%"; any value type works through toString.
 */
package app.media;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class ProgressTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public ProgressTextUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.textView.setText(valueAnimator.getAnimatedValue().toString() + "%");
    }
}
