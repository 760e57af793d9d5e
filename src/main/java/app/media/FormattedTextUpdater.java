/*
 * Animator listener that writes each animated value into the TextView through String.format with
 * the stored pattern; the animator must produce Integer values, so "%d s" with 7 shows "7 s".
 */
package app.media;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class FormattedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    public final String format;

    public FormattedTextUpdater(TextView textView, String format) {
        this.textView = textView;
        this.format = format;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.textView.setText(String.format(this.format, (Integer) valueAnimator.getAnimatedValue()));
    }
}
