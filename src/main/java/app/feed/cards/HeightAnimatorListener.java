/*
 * Drives a view's height from a ValueAnimator: each frame writes the animated Integer into the
 * layout params and requests layout so it takes effect.
 */
package app.feed.cards;

import android.animation.ValueAnimator;
import android.view.View;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final View view;

   public HeightAnimatorListener(View view) {
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      View view = this.view;
      view.getLayoutParams().height = (Integer)animator.getAnimatedValue();
      view.requestLayout();
   }
}
