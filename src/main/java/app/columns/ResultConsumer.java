package app.columns;

import com.prinorix.entity.Video;

import app.playback.control.PlayerControls;

import java8.util.function.Consumer;

/**
 * Reloads the column's linear video into its resumed showcase player, so the channel plays from
 * its live position instead of where it was paused.
 */
public final class ResultConsumer implements Consumer<Object> {
    public final ShowcaseVideoFragment fragment;
    public final int position;

    public ResultConsumer(ShowcaseVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Object target) {
        Object item = fragment.adapter != null ? fragment.adapter.getItem(position) : null;
        if (item instanceof Video) {
            ((PlayerControls) target).load((Video) item);
        }
    }
}
