package app.feed.cards;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;

import java8.util.Optional;
import java8.util.function.Function;

/**
 * Reads one value from the current theme settings for the cards; the result is empty when no
 * settings are loaded.
 */
public final class OptionalMapper {

    private OptionalMapper() {
    }

    public static <R> Optional<R> map(Function<? super ThemeConfig, ? extends R> getter) {
        return ConfigLoader.observeSettings().map(getter);
    }
}
