/*
 * Animates a like check box when it is ticked and puts the tick back if it is removed.
 */
package app.download.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import timber.log.Timber;

public final class LikeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final CheckBoxUtils.ViewCallback listener;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CheckBoxUtils.ViewCallback viewCallback = this.listener;
        CheckBox box = this.checkBox;
        // A tick shrinks the button to 80% over 300 ms, then AnimateCheckRunnable grows it back
        // and notifies the callback.
        if (isChecked) {
            Timber.d("like checked true", new Object[0]);
            compoundButton.animate().setDuration(300).scaleX(0.8f).scaleY(0.8f).setInterpolator(CheckBoxUtils.decelerateInterpolator).withEndAction(new AnimateCheckRunnable(compoundButton, viewCallback));
            return;
        }
        // An untick is reverted by setting the stored box back to checked.
        box.setChecked(true);
    }

    public LikeCheckListener(CheckBoxUtils.ViewCallback viewCallback, CheckBox box) {
        this.listener = viewCallback;
        this.checkBox = box;
    }
}
