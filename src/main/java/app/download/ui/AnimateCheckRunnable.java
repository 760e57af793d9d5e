/*
 * Second step of the check-box animation: grows a button back to full size over 100 ms and, once
 * that ends, hands the button to the view callback through CheckedRunnable.
 */
package app.download.ui;

import android.widget.CompoundButton;

public final class AnimateCheckRunnable implements Runnable {
    public final CompoundButton button;
    public final CheckBoxUtils.ViewCallback listener;

    @Override
    public final void run() {
        CompoundButton compoundButton = this.button;
        CheckBoxUtils.ViewCallback viewCallback = this.listener;
        // The scale goes back to 1.0 from the 0.8 that LikeCheckListener shrinks to, so the button
        // ends at its normal size.
        compoundButton.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).setInterpolator(CheckBoxUtils.accelerateInterpolator).withEndAction(new CheckedRunnable(viewCallback, compoundButton));
    }

    public AnimateCheckRunnable(CompoundButton compoundButton, CheckBoxUtils.ViewCallback viewCallback) {
        this.button = compoundButton;
        this.listener = viewCallback;
    }
}
