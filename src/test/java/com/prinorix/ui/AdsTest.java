package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iab.omid.library.examplepartner.adsession.AdSession;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.ui2.AdsVideoFragment;
import app.ads.ui2.PollFragment;
import app.ads.ui2.ProductOfferingFragment;
import app.ads.ui2.StaticAdFragment;
import app.analytics.OmidTracker;
import app.content.list.BaseContentAdapter;
import app.playback.presenter.PlaybackPresenter;
import app.playback.presenter.PlayerState;
import app.playback2.SimplePlaybackFragment;
import backend.BackendServer;

/**
 * Ads and interactive cues during playback: a tapped movie with a cue set plays its
 * VAST pre-roll, fetched from the stand-in, and a static mid-roll, reporting them; another asks a
 * poll, shows its result and offers a subscription that counts down and can be skipped. Each cue
 * runs once. Back ends the playback and its ad as closing does; a poll shown again shows the
 * stand-in's new counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final AppStart appStart = new AppStart();

    /**
     * The player states seen while the movie played, each change once.
     */
    private final List<PlayerState> states = new ArrayList<>();
    private CODESMainActivity main;

    @Test
    public void aMovieWithAdsPlaysItsVastPreRollAndItsStaticMidRoll() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        open("Movies", "Signal Fire");

        // The pre-roll: the VAST document, asked for with a PAL nonce, plays its media file with a
        // countdown, under an OM session, and leads to its click-through.
        waitUntil("the VAST ad playing", () -> adPlaying("lantern.mp4"));
        AdsVideoFragment ad = (AdsVideoFragment) shown("AdsBaseFragment");
        AdSession measured = ((OmidTracker) App.instance.component.getDataSource()).adSession;
        assertTrue(measured.getLog().contains("start"));
        waitUntil("the ad's countdown", () -> ad.timeTextView.getText().toString().matches("[1-9]"));
        assertEquals(base() + "media/lantern.html", presenter().getTitle());
        JsonObject vast = received("vast").get(0).getAsJsonObject();
        assertEquals("lantern.xml", vast.get("path").getAsString());
        assertTrue(vast.get("nonce").getAsString().matches("[0-9a-f]{32}"));

        // Then the movie, and at 3 s the static ad, counting down its 2 s.
        waitUntil("the movie", () -> playing("mc1.mp4"));
        assertEquals(Arrays.asList("complete", "impression", "start"), events(received("pings")));
        assertTrue(measured.getLog().contains("finish"));
        waitUntil("the static ad counting down", () -> shown("AdsBaseFragment") instanceof StaticAdFragment
                && ((StaticAdFragment) shown("AdsBaseFragment")).timeTextView.getText().toString().matches("[01]"));
        waitUntil("the movie again", () -> playing("mc1.mp4"));
        waitUntil("the movie's end", () -> AppStart.session() == null);
        assertEquals(Arrays.asList(PlayerState.ADS_VAST, PlayerState.VIDEO, PlayerState.ADS_STATIC, PlayerState.VIDEO), states);

        // The stand-in heard the cues asked for, the fill and both ads watched, with their ids.
        assertEquals("mc1", received("get_cues").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject fill = received("register_vast_fill").get(0).getAsJsonObject().getAsJsonObject("event_parameters");
        assertEquals(Arrays.asList("mc1", "pb-mc1-pre", "1", "1", "Lantern Oil"), Arrays.asList(fill.get("id").getAsString(), fill.get("pingback_key").getAsString(),
                fill.get("success").getAsString(), fill.get("num_ads").getAsString(),
                fill.getAsJsonArray("ads").get(0).getAsJsonObject().get("m_ad_title").getAsString()));
        List<String> reported = new ArrayList<>();
        for (JsonElement event : received("register_ad_event")) {
            JsonObject parameters = event.getAsJsonObject().getAsJsonObject("event_parameters");
            reported.add(parameters.get("id").getAsString() + " " + parameters.get("event").getAsString() + " "
                    + parameters.get("pingback_key").getAsString() + " " + parameters.get("ad_index").getAsString() + " "
                    + event.getAsJsonObject().get("seconds_watched").getAsString());
        }
        assertEquals(Arrays.asList("mc1 watched_full pb-mc1-pre 1 10", "mc1 watched_full pb-mc1-mid 0 2"), reported);

        // Back during the pre-roll, played again from the movie's screen, ends the playback and
        // its ad as closing does: the next movie plays alone, and no ad is reported for it.
        main.findViewById(R.id.play).performClick();
        waitUntil("the VAST ad again", () -> adPlaying("lantern.mp4"));
        main.onBackPressed();
        waitUntil("the player closed by Back", () -> AppStart.session() == null && main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        main.onBackPressed();
        states.clear();
        open("Movies", "Night Train");
        waitUntil("the next movie", () -> playing("m1.mp4"));
        waitUntil("the next movie's end", () -> AppStart.session() == null);
        assertEquals(Arrays.asList(PlayerState.VIDEO), states);
        for (JsonElement event : received("register_ad_event")) {
            assertEquals("mc1", event.getAsJsonObject().getAsJsonObject("event_parameters").get("id").getAsString());
        }
    }

    @Test
    public void aMovieWithCuesAsksItsPollShowsTheResultAndOffersASubscription() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        open("Movies", "Quiz Night");

        // At 2 s the poll shows its choices; the chosen one is sent with the vote.
        waitUntil("the poll's choices", () -> choice("Red team") != null);
        PollFragment poll = (PollFragment) shown("PollFragment");
        assertEquals("Who wins tonight?", poll.titleView.getText().toString());
        choice("Red team").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vote", poll.promptButton.getText().toString());
        poll.promptButton.performClick();
        waitUntil("the vote", () -> received("poll_vote").size() == 1);
        JsonObject vote = received("poll_vote").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("poll1", "red", "mc2"), Arrays.asList(vote.get("id").getAsString(), vote.get("choice_id").getAsString(),
                vote.get("parent_id").getAsString()));

        // At 4 s the poll's results: the red team has the one vote.
        waitUntil("the poll's results", () -> shown("PollFragment") != null && choice("Red team") != null
                && "100%".contentEquals(((TextView) choice("Red team").findViewById(R.id.percentView)).getText()));
        ((PollFragment) shown("PollFragment")).promptButton.performClick();

        // At 6 s the offer of a subscription counts down; skipping it goes back to the movie.
        waitUntil("the offer", () -> shown("ProductOfferingFragment") != null
                && ((ProductOfferingFragment) shown("ProductOfferingFragment")).skipButton.isShown());
        ProductOfferingFragment offer = (ProductOfferingFragment) shown("ProductOfferingFragment");
        assertTrue(AppStart.shownTexts(offer.requireView(), new ArrayList<>()).containsAll(Arrays.asList("Subscribe", "$4.99", "per month", "Not now")));
        String countdown = offer.featuredText.getText().toString();
        assertTrue(countdown, countdown.startsWith("Play in "));
        waitUntil("the countdown", () -> !offer.featuredText.getText().toString().equals(countdown));
        offer.skipButton.performClick();
        waitUntil("the movie again", () -> playing("mc2.mp4"));
        waitUntil("the movie's end", () -> AppStart.session() == null);
        assertEquals(Arrays.asList(PlayerState.VIDEO, PlayerState.POLL, PlayerState.VIDEO, PlayerState.POLL, PlayerState.VIDEO,
                PlayerState.PRODUCT_OFFERING, PlayerState.VIDEO), states);

        // The poll, shown again when the movie is played again from its screen, asks the stand-in
        // again: after a vote for the blue team (further down its list) its results show the
        // red team's one vote of two.
        main.findViewById(R.id.play).performClick();
        waitUntil("the poll's choices again", () -> choice("Red team") != null);
        ((RecyclerView) AppStart.find(shown("PollFragment").requireView(), RecyclerView.class)).scrollToPosition(1);
        waitUntil("the blue team's choice", () -> choice("Blue team") != null);
        choice("Blue team").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PollFragment) shown("PollFragment")).promptButton.performClick();
        waitUntil("the second vote", () -> received("poll_vote").size() == 2);
        waitUntil("the new results", () -> shown("PollFragment") != null && choice("Red team") != null
                && "50%".contentEquals(((TextView) choice("Red team").findViewById(R.id.percentView)).getText()));
        main.onBackPressed();
        waitUntil("the player closed by Back", () -> AppStart.session() == null && main.getSupportFragmentManager().getBackStackEntryCount() == 1);
    }

    private static PlaybackPresenter presenter() {
        return AppStart.session() == null ? null : (PlaybackPresenter) AppStart.session().getPlaybackManager();
    }

    /**
     * Whether the content player is ready to play the stand-in's media file of that name.
     */
    private static boolean playing(String file) {
        ExoPlayer player = AppStart.player();
        return player != null && presenter().playbackState == PlayerState.VIDEO && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady() && player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/" + file);
    }

    /**
     * Whether the ad player is playing the stand-in's media file of that name.
     */
    private static boolean adPlaying(String file) {
        ExoPlayer player = presenter() == null ? null : presenter().adsManager.adsPlayer instanceof ads.playback.AdsVideoHelper
                ? ((ads.playback.AdsVideoHelper) presenter().adsManager.adsPlayer).player : null;
        return player != null && presenter().playbackState == PlayerState.ADS_VAST && player.isPlaying()
                && player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/" + file);
    }

    /**
     * The player screen's child shown under the tag, null when there is none.
     */
    private Fragment shown(String tag) {
        Fragment player = main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        Fragment child = player instanceof SimplePlaybackFragment ? player.getChildFragmentManager().findFragmentByTag(tag) : null;
        return child != null && child.isResumed() ? child : null;
    }

    /**
     * The card of the poll's choice of that name, null while it isn't shown.
     */
    private View choice(String name) {
        Fragment poll = shown("PollFragment");
        return poll == null || poll.getView() == null ? null : card(poll.getView(), name);
    }

    private static View card(View view, String name) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                List<CODESContentObject> items = ((BaseContentAdapter<?>) list.getAdapter()).items;
                if (position >= 0 && position < items.size() && name.equals(items.get(position).getName())) {
                    return list.getChildAt(i);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the card of the named item in the list under the row title; where the app shows the
     * item's detail screen first, taps its play button.
     */
    private void open(String row, String name) throws Exception {
        View root = main.getWindow().getDecorView();
        View[] card = new View[1];
        waitUntil("the " + name + " card", () -> (card[0] = AppStart.card(root, row, name)) != null);
        card[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (main.isVideoDetailsOpen()) {
            root.findViewById(R.id.play).performClick();
        }
    }

    /**
     * Lets time pass, 50 ms of the device's clock at a time, with the stand-in's replies, until
     * the condition holds, for at most 30 s; notes each player state on the way.
     */
    private void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            PlayerState state = presenter() != null ? presenter().playbackState : null;
            if (state != null && state != PlayerState.INIT && state != PlayerState.ADS_LOADING
                    && (states.isEmpty() || states.get(states.size() - 1) != state)) {
                states.add(state);
            }
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    private static String base() throws IOException {
        return "http://127.0.0.1:" + BackendServer.configuredPort() + "/";
    }

    /**
     * What the stand-in has received of the kind: cue and VAST requests, tracker pings, ad
     * events, fills and votes.
     */
    private static JsonArray received(String kind) {
        try {
            return JsonParser.parseString(AppStart.read("ads/received")).getAsJsonObject().getAsJsonArray(kind);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The pings' events, sorted: the app sends an ad's impression and start pings at once, each on
     * its own connection, so they reach the stand-in in either order.
     */
    private static List<String> events(JsonArray pings) {
        List<String> events = new ArrayList<>();
        for (JsonElement ping : pings) {
            events.add(ping.getAsJsonObject().get("event").getAsString());
        }
        events.sort(null);
        return events;
    }
}
