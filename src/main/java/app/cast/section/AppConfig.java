package app.cast.section;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;

import java8.util.Optional;
import java8.util.function.Function;

/**
 * Reads one value of the current theme for the tool bar screens; the result is empty when no
 * theme is loaded.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static <R> Optional<R> mapTheme(Function<? super ThemeConfig, ? extends R> getter) {
        return ConfigLoader.observeSettings().map(getter);
    }
}
