/*
 * Holds the current VideoSettings as observable live data and lets callers set its video size
 * format in place.
 */
package app.playback.access;

import app.config.VideoSettings;

import java8.util.Optional;

public class ContentModel extends androidx.lifecycle.MutableLiveData<VideoSettings> {

    public static final ContentModel INSTANCE = new ContentModel();

    public void applyFilter(String str) {
        Optional current = Optional.ofNullable((VideoSettings) getValue());
        ValueApplier applier = new ValueApplier(str);
        Object value = current.orElse(null);
        // With no settings held the call does nothing; the format is written on the held object
        // without setValue, so no live-data notification is raised.
        if (value != null) {
            applier.accept(value);
        }
    }
}
