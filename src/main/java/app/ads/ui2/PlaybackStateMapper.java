/*
 * Maps any Boolean, ignoring its value, to the secondary font from the offering fragment's
 * settings, which is read on each call through its ToolBarFragment type.
 */
package app.ads.ui2;

import app.cast.section.ToolBarFragment;

import java8.util.function.Function;

public final class PlaybackStateMapper implements Function<Boolean, Object> {
    public final ProductOfferingFragment fragment;

    @Override
    public final Object apply(Boolean dismissed) {
        final ToolBarFragment invoker = fragment;
        return invoker.settings.getSecondaryFont();
    }

    public PlaybackStateMapper(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }
}
