package app.video.recording;

import com.prinorix.videorecording.ui.RenditionActivity;

import app.config.ThemeConfig;

import java8.util.function.Function;

/**
 * Maps a theme configuration to its value for the rendition activity.
 *
 * @see ThemeConfig
 */
public final class RenditionContextMapper implements Function {

    public final RenditionActivity activity;

    public RenditionContextMapper(RenditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        ThemeConfig config = (ThemeConfig) o;
        // The background is resolved against the activity, which is passed as the argument to the
        // config.
        return config.getAppBackground(activity);
    }
}
