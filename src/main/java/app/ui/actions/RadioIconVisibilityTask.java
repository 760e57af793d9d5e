/*
 * Runnable that shows or hides the activity's global radio icon.
 */
package app.ui.actions;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

public final class RadioIconVisibilityTask implements Runnable {
    public final CODESMainActivity activity;
    public final boolean visible;

    public RadioIconVisibilityTask(CODESMainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CODESMainActivity activity = this.activity;
        boolean visible = this.visible;
        // A layout without the icon is skipped, and a NullPointerException, such as from a null
        // activity, is swallowed so the task does nothing.
        try {
            View view = activity.findViewById(R.id.global_radio_icon);
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon takes no space.
            int visibility = visible ? 0 : 8;
            if (view != null) {
                view.setVisibility(visibility);
            }
        } catch (NullPointerException unused) {
        }
    }
}
