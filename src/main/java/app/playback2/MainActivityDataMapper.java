/*
 * Shared function that computes a thumbnail size from a CODESMainActivity's section and fallback
 * fields through ViewUtils and returns it; other input types throw ClassCastException.
 */
package app.playback2;

import com.prinorix.ui.CODESMainActivity;

import app.media.ViewUtils;

import java8.util.function.Function;

public final class MainActivityDataMapper implements Function {
    public static final MainActivityDataMapper INSTANCE = new MainActivityDataMapper();

    @Override
    public final Object apply(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        return ViewUtils.computeThumbnailSize(activity.section, activity.fallback);
    }
}
