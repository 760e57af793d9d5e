package app.ads.ui2;

import app.cast.section.ToolBarFragment;

import java8.util.function.Function;

/**
 * Ignores the Boolean it receives and always returns the fragment's secondary font setting.
 */
public final class PlaybackStateMapper implements Function<Boolean, Object> {
    public final PlayerOverlayFragment fragment;

    @Override
    public final Object apply(Boolean dismissed) {
        final ToolBarFragment invoker = fragment;
        return invoker.settings.getSecondaryFont();
    }

    public PlaybackStateMapper(PlayerOverlayFragment fragment) {
        this.fragment = fragment;
    }
}
