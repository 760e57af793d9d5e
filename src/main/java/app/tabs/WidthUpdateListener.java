/*
 * Writes each Integer frame value of the animator into the view's layout width and sets the params
 * again so the view lays out anew; the animator must yield Integers, as ValueAnimator.ofInt does,
 * or the cast fails.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public WidthUpdateListener(View view) {
        this.view = view;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer)animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = value;
        view.setLayoutParams(layoutParams);
    }

}
