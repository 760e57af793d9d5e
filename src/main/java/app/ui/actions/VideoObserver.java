package app.ui.actions;

import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import java.util.Objects;

/**
 * Hands the video that the header's player took up to the activity, which follows its playback.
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
        activity.onLinearVideo((Video) obj);
    }
}
