package com.prinorix.ui;

import static com.prinorix.ui.AppStart.card;
import static com.prinorix.ui.AppStart.player;
import static com.prinorix.ui.AppStart.playing;
import static com.prinorix.ui.AppStart.read;
import static com.prinorix.ui.AppStart.session;
import static com.prinorix.ui.AppStart.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.estrellatv.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.deeplink.Router;
import app.playback.presenter.PlaybackPresenter;
import app.playback.view.PlaybackControlView;
import app.player.WatchProgressCache;
import app.playback.access.UserSession;

/**
 * Playback, for a signed-in user: a tapped card plays the backend stand-in's media file
 * in ExoPlayer to its end while the stand-in hears the view start, progress and finish; the
 * local:// controls move through a show's episodes, and at an episode's end the next one starts
 * by itself; a reopened video resumes where it was closed, Back and a section switch close the
 * player as closing does, and an audio item plays the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Rule
    public final AppStart appStart = new AppStart();

    /**
     * Each test starts, and leaves the next one, signed out and with no watch positions, as a new
     * process would.
     */
    @Before
    @After
    public void forgetTheUser() {
        UserSession.INSTANCE.setValue(null);
        WatchProgressCache.entries.clear();
    }

    @Test
    public void tappedItemsPlayToTheirEndAndTheNextEpisodeStartsByItself() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        signUp(main);

        // A movie plays to its end; with no next item the player closes to the main screen.
        open(main, "Movies", "Night Train");
        waitUntil("the movie playing", () -> playing("m1.mp4"));
        // The shown controls count the playing movie's time by themselves.
        PlaybackControlView controls = ((PlaybackPresenter) session().getPlaybackManager()).playbackController.playerView.controlLayer;
        controls.showAndUpdate();
        waitUntil("the controls", controls::isControllerShown);
        TextView time = controls.findViewById(R.id.exo_position);
        String shownTime = time.getText().toString();
        waitUntil("the time counting", () -> !shownTime.contentEquals(time.getText()));
        waitUntil("the movie's end", () -> session() == null);
        assertEquals("completed", watchState("m1"));
        backToMainScreen(main);

        // An episode from its show's screen, steered by the player's local links.
        open(main, "Shows", "Harbor Lights");
        open(main, "Season 1", "Arrival");
        waitUntil("the episode playing", () -> playing("v101.mp4") && player().getPlayWhenReady());
        Router.routeUri(Uri.parse("local://pause"));
        assertFalse(player().getPlayWhenReady());
        Router.routeUri(Uri.parse("local://play"));
        assertTrue(player().getPlayWhenReady());
        Router.routeUri(Uri.parse("local://seek/6"));
        assertTrue(String.valueOf(player().getCurrentPosition()), player().getCurrentPosition() >= 6000);
        // The season's first episode has none before it; the player still takes the next.
        Router.routeUri(Uri.parse("local://previous"));
        waitUntil("no previous episode", () -> session() != null && !((PlaybackPresenter) session().getPlaybackManager()).playbackController.isJumping);
        Router.routeUri(Uri.parse("local://next"));
        waitUntil("the next episode", () -> playing("v102.mp4"));
        Router.routeUri(Uri.parse("local://previous"));
        waitUntil("the previous episode", () -> playing("v101.mp4"));
        assertResumedAt(6000);
        Router.routeUri(Uri.parse("local://jump"));
        waitUntil("the next season's episode", () -> playing("v201.mp4"));
        Router.routeUri(Uri.parse("local://previous"));
        waitUntil("the previous episode", () -> playing("v102.mp4"));

        // At its end the stand-in's finish_view names the next episode, which starts by itself.
        waitUntil("the next episode by itself", () -> playing("v201.mp4") && player().getPlayWhenReady());
        assertEquals("completed", watchState("v102"));
        assertEquals(Arrays.asList("v102", "v101", "m1"), ids(read("recent_get?token=" + App.instance.getAuthToken())));
    }

    @Test
    public void aReopenedVideoResumesWhereItWasClosedAndAudioPlays() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        signUp(main);

        open(main, "Movies", "The Long Field");
        waitUntil("the movie playing", () -> playing("m2.mp4") && player().getCurrentPosition() >= 4000);
        Router.routeUri(Uri.parse("local://close"));
        waitUntil("the player closed", () -> session() == null);
        assertEquals("in_progress", watchState("m2"));
        backToMainScreen(main);

        // The main screen still works: the same card reopens the movie where it was closed.
        open(main, "Movies", "The Long Field");
        waitUntil("the movie playing", () -> playing("m2.mp4"));
        assertResumedAt(4000);

        // Back leaves the player as closing it does: the session ends, and the card opens the
        // movie in a new player, which local://close closes.
        ExoPlayer left = player();
        main.onBackPressed();
        waitUntil("the player closed by Back", () -> session() == null);
        backToMainScreen(main);
        open(main, "Movies", "The Long Field");
        waitUntil("the movie in a new player", () -> playing("m2.mp4") && player() != left);

        // A switch to the first section leaves the player as closing it does, so local://close
        // finds nothing to close; an audio item of a playlist then plays in a player of its own.
        ExoPlayer second = player();
        Router.routeUri(Uri.parse("nav://section/0"));
        waitUntil("the player closed by the section switch", () -> session() == null);
        Router.routeUri(Uri.parse("local://close"));
        backToMainScreen(main);
        open(main, "Playlists", "Staff Picks");
        open(main, "Staff Picks", "Keeper's Log");
        waitUntil("the audio playing", () -> playing("au1.mp3") && player().getPlayWhenReady() && player() != second);
    }

    /**
     * The player went on from where the item was left, not from its start.
     */
    private static void assertResumedAt(long millis) {
        long position = player().getCurrentPosition();
        assertTrue(String.valueOf(position), position >= millis && position < millis + 2000);
    }

    /**
     * The watch state the stand-in keeps for the signed-in user and the item.
     */
    private static String watchState(String id) throws Exception {
        JsonElement item = JsonParser.parseString(read("search?id=" + id + "&token=" + App.instance.getAuthToken()))
                .getAsJsonObject().getAsJsonArray("objects").get(0);
        JsonObject watched = item.getAsJsonObject().getAsJsonObject("watched");
        return watched == null ? null : watched.get("watched_state").getAsString();
    }

    /**
     * The ids of a page of objects, in order.
     */
    private static List<String> ids(String page) {
        List<String> ids = new ArrayList<>();
        for (JsonElement object : JsonParser.parseString(page).getAsJsonObject().getAsJsonArray("objects")) {
            ids.add(object.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /**
     * Taps the card of the named item in the list under the row title; where the app shows the
     * item's detail screen first, taps its play button.
     */
    private static void open(CODESMainActivity main, String row, String name) throws Exception {
        View root = main.getWindow().getDecorView();
        View[] card = new View[1];
        waitUntil("the " + name + " card", () -> (card[0] = card(root, row, name)) != null);
        card[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (main.isVideoDetailsOpen()) {
            root.findViewById(R.id.play).performClick();
        }
    }

    /**
     * After the player has closed: back past the item's detail screen, where the app showed one,
     * to the main screen, on whose back stack the player left nothing.
     */
    private static void backToMainScreen(CODESMainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        if (main.isVideoDetailsOpen()) {
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Lets time pass, 50 ms of the device's clock (which the player and the countdowns run on) at
     * each turn, with the stand-in's replies, until the condition holds.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppStart.waitUntil(what, Duration.ofMillis(50), condition);
    }
}
