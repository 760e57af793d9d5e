package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java.util.Objects;

/**
 * Observer whose only effect is requiring a non-null activity.
 */
public final class VideoObserver implements androidx.lifecycle.Observer {
    public final CODESMainActivity activity;

    public VideoObserver(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CODESMainActivity activity = this.activity;
        Objects.requireNonNull(activity);
    }
}
