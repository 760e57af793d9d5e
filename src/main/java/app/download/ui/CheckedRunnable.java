/*
 * Last step of the check-box animation chain: once the grow-back animation ends, it passes the
 * button to the view callback.
 */
package app.download.ui;

import android.widget.CompoundButton;

public final class CheckedRunnable implements Runnable {
    public final CompoundButton button;
    public final CheckBoxUtils.ViewCallback listener;

    @Override
    public final void run() {
        CheckBoxUtils.ViewCallback viewCallback = this.listener;
        CompoundButton compoundButton = this.button;
        // A null callback is allowed, and the animation then ends without notifying anyone.
        if (viewCallback != null) {
            viewCallback.onViewClicked(compoundButton);
        }
    }

    public CheckedRunnable(CheckBoxUtils.ViewCallback viewCallback, CompoundButton compoundButton) {
        this.listener = viewCallback;
        this.button = compoundButton;
    }
}
