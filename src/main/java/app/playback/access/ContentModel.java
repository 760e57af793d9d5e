package app.playback.access;

import app.config.VideoSettings;

import j.a.t_2;

public class ContentModel extends f.s.t_2<VideoSettings> {

    public static final ContentModel INSTANCE = new ContentModel();

    /**
     * Applies the size format to the current settings, and does nothing when none are held.
     */
    public void applyFilter(String str) {
        t_2 current = t_2.h((VideoSettings) d());
        ValueApplier applier = new ValueApplier(str);
        Object value = current.a;
        if (value != null) {
            applier.accept(value);
        }
    }
}
