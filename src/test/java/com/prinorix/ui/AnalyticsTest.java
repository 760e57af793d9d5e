package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.comscore.Analytics;
import com.dz.collector.android.collector.CommonEvents;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kochava.tracker.Tracker;
import com.estrellatv.R;
import com.prinorix.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.AdjustTracker;
import app.analytics.AppsFlyerTracker;
import app.analytics.CollectorState;
import app.analytics.ComscoreTracker;
import app.analytics.ConsentManager;
import app.analytics.FirebaseTracker;
import app.analytics.KochavaTracker;
import app.component.AppComponents;
import app.deeplink.Router;
import app.job.payload.ConsentPayloadTask;
import app.job.payload.SubmitTask;
import app.model.JsonValue;
import app.playback.presenter.PlaybackPresenter;
import app.player.showcase.PlaybackSession;
import consent.ConsentProviderImpl;
import tracker.controller.TrackerController;

/**
 * Analytics and attribution: the start asks for consent and starts each tracker with the
 * key of the bundled settings; a played video feeds the Pritenix collector and the attribution's
 * first video start. The tracker's jobs: the install and the queued event wait for the
 * tracker's consent, then go to the attribution stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void startStartsEachTrackerWithItsKeyAndAPlayedVideoFeedsThem() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        AppComponents components = App.instance.component;
        ConsentManager consent = (ConsentManager) components.getConsentManager();
        assertTrue(consent.isEnabled());
        assertNotNull(consent.consentLib);
        assertTrue(((FirebaseTracker) components.getDiscovery()).initialized);
        assertEquals(Boolean.TRUE, FirebaseCrashlytics.getInstance().collectionEnabled);
        assertTrue(((AdjustTracker) components.getAdjustTracker()).initialized);
        assertTrue(((AppsFlyerTracker) components.getAppsFlyerTracker()).initialized);
        assertEquals("AFprogramDevKey0001", AppsFlyerLib.getInstance().devKey);
        assertTrue(((KochavaTracker) components.getKochavaTracker()).initialized);
        assertEquals("koprogram-android-0001", Tracker.getInstance().controller.appGuid);
        assertNotNull(((ComscoreTracker) components.getAppInfo()).streamingAnalytics);
        List<com.comscore.PublisherConfiguration> clients = Analytics.getConfiguration().clients;
        assertEquals("1000001", clients.get(clients.size() - 1).publisherId);
        CollectorState collector = (CollectorState) components.getPritenixManager();
        assertEquals("pritenix-program-0001", collector.player.config.getConfigId());

        // The played movie reports its first start, and the collector follows the player playing it.
        playFromItsDetail(main, "video://m1");
        PlaybackSession session = components.showcasePlaybackManager().getSingleSession();
        assertSame(((PlaybackPresenter) session.getPlaybackManager()).playbackController.exoPlayer,
                collector.player.getCollectorInstance().player);
        JsonArray events = waitForReceived("event", 1);
        assertEquals(1, events.size());
        assertEquals("FirstVideoStart", events.get(0).getAsJsonObject().getAsJsonObject("data").get("event_name").getAsString());

        // The collector is configured by the beacon of the settings (the stand-in's), and the
        // played movie's events, with its id, reach the broker the configuration names.
        AppStart.waitUntil("the collector ready", () -> collector.collectorReady);
        AppStart.waitUntil("the movie's events", () -> collectedVideoIds().contains("m1"));

        // The server read its clock half the round trip before the answer arrived: an answer of
        // 1000 for a call sent at 900 and answered at 940 puts the server 80 ms ahead.
        collector.player.getServerTime(1000L, 900L, 940L);
        assertEquals(80L, CommonEvents.getOffsetTime());
    }

    @Test
    public void installAndEventsAreSentOnlyOnceTheTrackersConsentAllows() throws Exception {
        // On this device the tracker's consent applies and is not answered yet.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConsentProviderImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ConsentProviderImpl.KEY_CURRENT, "{\"applies\":true,\"answer\":\"not_answered\",\"timestamp\":1}").commit();
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        TrackerController tracker = Tracker.getInstance().controller;

        playFromItsDetail(main, "video://m1");
        assertEquals(0, waitForReceived(null, 1).size());
        assertEquals(1, tracker.getQueue().size());
        assertFalse(tracker.isInstalled());

        String granted = "{\"consent\":{\"applies\":true,\"answer\":\"granted\",\"timestamp\":" + System.currentTimeMillis() + "}}";
        new SubmitTask(new ConsentPayloadTask(tracker, tracker.appState, tracker),
                ConsentProviderImpl.create(JsonValue.parse(granted))).run();
        List<String> actions = new ArrayList<>();
        for (JsonElement payload : waitForReceived(null, 2)) {
            actions.add(payload.getAsJsonObject().get("action").getAsString());
        }
        assertEquals(Arrays.asList("event", "install"), actions);
        assertTrue(tracker.isInstalled());
        assertEquals(0, tracker.getQueue().size());
    }

    /**
     * Opens the video's detail screen by its link and taps its Play button, as a user does.
     */
    private static void playFromItsDetail(CODESMainActivity main, String link) throws InterruptedException {
        Router.routeUri(Uri.parse(link));
        // The link's video comes from the backend stand-in before its detail screen opens.
        AppStart.waitUntil("detail screen", main::isVideoDetailsOpen);
        main.getSupportFragmentManager().findFragmentById(R.id.section_content).requireView().findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The video id of each event message that the Pritenix stand-in has received for the app's
     * configuration, in order (null for one without).
     */
    private static List<String> collectedVideoIds() {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement message : JsonParser.parseString(AppStart.read("pritenix/received?configuration_id=pritenix-program-0001")).getAsJsonArray()) {
                JsonElement id = message.getAsJsonObject().getAsJsonObject("custom").get("video_id");
                ids.add(id == null ? null : id.getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }

    /**
     * The payloads of this start's tracker that the attribution stand-in has received (of the
     * action, when one is given), once there are at least count of them or some seconds have passed.
     */
    private static JsonArray waitForReceived(String action, int count) throws Exception {
        TrackerController tracker = Tracker.getInstance().controller;
        URL url = new URL(tracker.getConfig().url.replace("/track", "/received") + "?kochava_device_id="
                + tracker.getDeviceId() + (action == null ? "" : "&action=" + action));
        JsonArray received = new JsonArray();
        for (int i = 0; i < 200 && received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                received = JsonParser.parseReader(in).getAsJsonArray();
            }
        }
        return received;
    }
}
