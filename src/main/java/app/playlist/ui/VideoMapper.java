/*
 * Casts each stream element to Video, failing with ClassCastException otherwise; it is used
 * through its shared INSTANCE.
 */
package app.playlist.ui;

import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoMapper implements Function {
    public static final VideoMapper INSTANCE = new VideoMapper();

    @Override
    public final Object apply(Object it) {
        int index = GroupListFragment.DEFAULT_INDEX2;
        return (Video) (it);
    }
}
