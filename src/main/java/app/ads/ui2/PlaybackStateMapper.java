package app.ads.ui2;

import app.cast.section.ToolBarFragment;

import j.a.j0.g_2;

/**
 * Ignores the Boolean it receives and always returns the fragment's secondary font setting.
 */
public final class PlaybackStateMapper implements g_2<Boolean, Object> {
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
