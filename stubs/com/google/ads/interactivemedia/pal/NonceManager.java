/*
 * Stand-in for the Google PAL SDK (com.google.android.gms:play-services-pal), which the registry
 * does not serve. It reports nothing to any ad server: it holds the nonce it was made with and
 * records the ad and playback signals the app sends, in order.
 */
package com.google.ads.interactivemedia.pal;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded nonce and the signals sent for the ad session it belongs to.
 */
public class NonceManager {

    private final String nonce;
    private final List<String> signals = new ArrayList<>();

    public NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    private synchronized void record(String signal) {
        signals.add(signal);
    }

    public void sendAdClick() {
        record("adClick");
    }

    public void sendAdImpression() {
        record("adImpression");
    }

    public void sendPlaybackStart() {
        record("playbackStart");
    }

    public void sendPlaybackEnd() {
        record("playbackEnd");
    }
}
