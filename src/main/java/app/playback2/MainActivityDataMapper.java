package app.playback2;

import com.prinorix.ui.CODESMainActivity;

import app.core.media.ViewUtils;

import j.a.j0.g_2;

/**
 * Maps a CODESMainActivity to the thumbnail size computed from its section and fallback fields.
 */
public final class MainActivityDataMapper implements g_2 {
    public static final MainActivityDataMapper INSTANCE = new MainActivityDataMapper();

    @Override
    public final Object apply(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        return ViewUtils.computeThumbnailSize(activity.section, activity.fallback);
    }
}
