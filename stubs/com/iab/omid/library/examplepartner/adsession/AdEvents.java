/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: ad events are added to their session's log.
 */
package com.iab.omid.library.examplepartner.adsession;

import com.iab.omid.library.examplepartner.adsession.media.VastProperties;

/**
 * The ad-level events (loaded, impression) of a session.
 */
public final class AdEvents {

    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("session is required");
        }
        return new AdEvents(session);
    }

    public void loaded(VastProperties properties) {
        session.record("loaded " + properties);
    }

    public void impressionOccurred() {
        session.record("impressionOccurred");
    }
}
