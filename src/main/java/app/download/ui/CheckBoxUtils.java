/*
 * Keeps two shared animation interpolators and a helper that sends a checkbox's checked-change
 * events to a ViewCallback through a LikeCheckListener, which gets both the callback and the
 * checkbox.
 */
package app.download.ui;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;

public class CheckBoxUtils {

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    public interface ViewCallback {
        void onViewClicked(View view);
    }

    /**
     * A CheckBox holds only one checked-change listener, so this replaces any listener set on it
     * before.
     */
    public static void bindClickListener(CheckBox checkBox, ViewCallback callback) {
        checkBox.setOnCheckedChangeListener(new LikeCheckListener(
                callback, checkBox));
    }
}
