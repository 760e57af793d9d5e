/*
 * Given VideoSettings, yields true only when the settings are enabled and their sections list is
 * non-null, non-empty and contains the stored value.
 */
package app.playback.access;

import app.config.VideoSettings;

import java8.util.function.Function;

public final class ContainsValueFilter implements Function {
    public final FreeToPlaySession session;
    public final String value;

    @Override
    public final Object apply(Object o) {
        VideoSettings videoSettings = (VideoSettings) o;
        // The null and empty checks run before contains, so a missing sections list gives false
        // instead of throwing.
        return videoSettings.isEnabled() && videoSettings.getSections() != null && !videoSettings.getSections()
                .isEmpty() && videoSettings.getSections()
                .contains(this.value);
    }

    public ContainsValueFilter(FreeToPlaySession freeToPlaySession, String str) {
        this.session = freeToPlaySession;
        this.value = str;
    }
}
