package app.video.recording;

import com.prinorix.videorecording.ui.RenditionActivity;

import app.config.ThemeConfig;

import j.a.j0.g_2;

/**
 * Maps a theme configuration to its value for the rendition activity.
 *
 * @see ThemeConfig
 */
public final class RenditionContextMapper implements g_2 {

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
