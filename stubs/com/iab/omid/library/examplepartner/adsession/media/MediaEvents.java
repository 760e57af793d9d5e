/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: media events are added to their session's log.
 */
package com.iab.omid.library.examplepartner.adsession.media;

import com.iab.omid.library.examplepartner.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The playback events (start, buffering, pause, end, player state, user interaction) of a video
 * ad's session.
 */
public final class MediaEvents {

    private final AdSession session;
    private final List<String> log = new ArrayList<>();

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("session is required");
        }
        return new MediaEvents(session);
    }

    private synchronized void record(String event) {
        log.add(event);
    }

    public synchronized List<String> getLog() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("duration must be positive");
        }
        record("start " + duration + " " + mediaPlayerVolume);
    }

    public void bufferStart() {
        record("bufferStart");
    }

    public void bufferFinish() {
        record("bufferFinish");
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void skipped() {
        record("skipped");
    }

    public void complete() {
        record("complete");
    }

    public void playerStateChange(PlayerState state) {
        record("playerStateChange " + state);
    }

    public void adUserInteraction(InteractionType type) {
        record("adUserInteraction " + type);
    }
}
