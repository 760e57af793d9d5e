/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: a session records
 * the calls made on it, in order, so that the app's viewability code runs.
 */
package com.iab.omid.library.examplepartner.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One measurement session of an ad: its configuration and context, the ad view, the friendly
 * obstructions, and the log of every call and event, in order.
 */
public class AdSession {

    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<String> log = new ArrayList<>();
    private View adView;
    private final List<View> obstructions = new ArrayList<>();
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("configuration and context are required");
        }
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        this.adView = view;
        record("registerAdView");
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (view == null) {
            throw new IllegalArgumentException("obstruction view is null");
        }
        obstructions.add(view);
        record("addFriendlyObstruction " + purpose + " " + reason);
    }

    public void start() {
        started = true;
        record("start");
    }

    public void finish() {
        finished = true;
        record("finish");
    }

    /**
     * Adds a call or event to the session's log; events after finish() are dropped.
     */
    synchronized void record(String entry) {
        if (!finished || "finish".equals(entry)) {
            log.add(entry);
        }
    }

    public synchronized List<String> getLog() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }
}
