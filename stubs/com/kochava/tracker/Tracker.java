/*
 * Stand-in for the Kochava attribution SDK, which no registry serves. Its start hands on to the
 * project's own copy of the tracker's job scheduler (tracker.controller, the job packages), whose
 * jobs send the install and the events to the attribution stand-in at the app's backend host;
 * only the members the app calls are here.
 */
package com.kochava.tracker;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.job.payload.JobPayloadQueue;
import app.jobs.payload.PayloadQueueEvents;
import app.playback.ConfigLoader;
import app.tracking.ids.AdvertisingIdJob;
import app.tracking.jobs.InstallJob;
import app.tracking.jobs.InstantAppDeeplinkJob;
import app.tracking.jobs.PayloadQueueClicksJob;
import app.tracking.jobs.ReferrerWaitJob;
import consent.BackFillPayloadsJob;
import tracker.controller.TrackerController;
import tracker.log.LogLevel;

public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    public String appGuid;
    public LogLevel logLevel = LogLevel.INFO;
    public final Map<String, String> identityLinks = new LinkedHashMap<>();
    /**
     * The tracker instance that runs the jobs; a new start (a new process, as each test is)
     * replaces it.
     */
    public TrackerController controller;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the tracker's jobs: the dependencies, the install, and the queues that send the
     * payloads to the attribution stand-in's kochava/track on the app's backend host.
     */
    public synchronized void startWithAppGuid(Context context, String guid) {
        appGuid = guid;
        if (controller != null) {
            controller.stopped = true;
        }
        String url = ConfigLoader.observeUser()
                .map(network -> network.getProtocol() + "://" + network.getHost() + "/kochava/track").orElse("");
        controller = new TrackerController(context, guid, url);
        controller.addJob(new ReferrerWaitJob());
        controller.addJob(new InstantAppDeeplinkJob());
        controller.addJobDefinition(new AdvertisingIdJob());
        controller.addJobDefinition(new InstallJob());
        controller.addJobDefinition(new BackFillPayloadsJob());
        controller.addJobDefinition(new PayloadQueueClicksJob());
        controller.addJobDefinition(new PayloadQueueEvents());
        controller.addJobDefinition(new JobPayloadQueue());
        controller.start();
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void registerIdentityLink(String name, String value) {
        identityLinks.put(name, value);
    }

    public boolean isStarted() {
        return appGuid != null;
    }
}
