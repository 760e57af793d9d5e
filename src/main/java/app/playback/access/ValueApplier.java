/*
 * Consumer that writes the stored string as the video size format of the VideoSettings it
 * receives.
 */
package app.playback.access;

import app.config.VideoSettings;

import java8.util.function.Consumer;

public final class ValueApplier implements Consumer {
    public final String value;

    public ValueApplier(String str) {
        this.value = str;
    }

    @Override
    public final void accept(Object o) {
        ((VideoSettings) o).setVideoSizeFormat(this.value);
    }
}
