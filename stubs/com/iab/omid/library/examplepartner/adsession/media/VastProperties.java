/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: the properties of a VAST ad.
 */
package com.iab.omid.library.examplepartner.adsession.media;

/**
 * Whether a VAST ad can be skipped, whether it plays on its own, and where it plays.
 */
public final class VastProperties {

    private final boolean skippable;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(boolean skippable, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        return new VastProperties(false, autoPlay, position);
    }

    @Override
    public String toString() {
        return "skippable=" + skippable + " autoPlay=" + autoPlay + " position=" + position;
    }
}
