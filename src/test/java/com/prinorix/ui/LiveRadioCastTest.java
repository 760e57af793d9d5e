package com.prinorix.ui;

import static com.prinorix.ui.AppStart.find;
import static com.prinorix.ui.AppStart.listAfter;
import static com.prinorix.ui.AppStart.playing;
import static com.prinorix.ui.AppStart.read;
import static com.prinorix.ui.AppStart.session;
import static com.prinorix.ui.AppStart.shown;
import static com.prinorix.ui.AppStart.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.CastService;
import com.estrellatv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.radio.RadioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.content.list.BaseContentAdapter;
import app.deeplink.Router;
import app.epg.header.GriddedEpgScheduleHeader;
import app.playback.ConfigLoader;
import app.playback.access.SegmentFinder;
import app.playback.access.UserSession;
import app.radio.RadioState;

/**
 * From the main screen: the Live section's gridded schedule under its playing
 * channel, a station played, skipped, liked and followed, and a station and a live channel cast to
 * the stand-in's device.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioCastTest {

    @Rule
    public final AppStart appStart = new AppStart();

    private CODESMainActivity main;
    /**
     * The radio service as the device would run it: the started intents are handed to it.
     */
    private RadioService radio;

    /**
     * Each test starts, and leaves the next, signed out with no radio playing; Robolectric keeps
     * static state.
     */
    @Before
    @After
    public void signedOutWithoutRadio() {
        UserSession.INSTANCE.setValue(null);
        RadioState.instance = null;
    }

    /**
     * The Live section, opened by the menu's link: under the schedule's time header, a row
     * per channel lists its programmes in order, the first the one on air now; the header plays the
     * channel on air by itself and shows the programme on air.
     */
    @Test
    public void liveSectionShowsEachChannelsSchedule() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        openLive();
        waitUntil("two channels", () -> lists(main.findViewById(R.id.rows)).size() == 2
                && lists(main.findViewById(R.id.rows)).get(1).getAdapter().getItemCount() > 0);

        List<String> harbor = Arrays.asList("Morning Tide", "Harbor News", "Keeper's Hour", "Night Watch");
        List<String> kitchen = Arrays.asList("Bread Basics", "Soup of the Day", "Pantry Raid");
        List<RecyclerView> channels = lists(main.findViewById(R.id.rows));
        assertSchedule(harbor, channels.get(0));
        assertSchedule(kitchen, channels.get(1));

        // The header has started the channel on air in its own player, by itself.
        waitUntil("the header's player", () -> main.headerFragment.getChildFragmentManager().findFragmentByTag("SimplePlaybackFragment") != null);
        Fragment player = main.headerFragment.getChildFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        assertEquals("lin1", ((Video) player.requireArguments().getSerializable("param_video")).getId());

        // The header's player is the playback session's: it plays lin1, whose programmes it asked the
        // backend for, and its controls show the times of the one on air.
        waitUntil("lin1 playing", () -> playing("lin1.mp4"));
        SegmentFinder segments = session().getPlaybackManager().getPlaybackInfo();
        waitUntil("the programme on air", () -> segments.findCurrentSegment() != null);
        CODESContentObject onAir = segments.findCurrentSegment();
        assertTrue(onAir.getName(), harbor.contains(onAir.getName()));
        DateFormat clock = new SimpleDateFormat("h:mm a", Locale.getDefault());
        List<String> times = Arrays.asList(clock.format(new Date(Long.parseLong(onAir.getSegmentStartTime()) * 1000)),
                clock.format(new Date(Long.parseLong(onAir.getSegmentEndTime()) * 1000)));
        waitUntil("the programme's times " + times, () -> shown(player.requireView()).containsAll(times));

        // Back from a screen over the section shows the schedule's time header again.
        assertNotNull(find(main.getWindow().getDecorView(), GriddedEpgScheduleHeader.class));
        Router.routeUri(Uri.parse("nav://faq"));
        waitUntil("the FAQ page over the section", () -> main.getSupportFragmentManager().getBackStackEntryCount() > 0);
        main.onBackPressed();
        waitUntil("the time header again", () -> find(main.getWindow().getDecorView(), GriddedEpgScheduleHeader.class) != null);
    }

    /**
     * Signed out, a station is refused; signed in, it plays, skips, takes a like that the backend
     * keeps, shows in now playing from the radio icon, and goes on to the next track by itself.
     */
    @Test
    public void aSignedInUserPlaysSkipsAndLikesAStation() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        runRadioService();
        tapStation();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.radio_anonymous)));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(RadioState.getCurrentTrack());

        signIn();
        tapStation();
        waitForText("Blue Harbor");
        View like = main.findViewById(R.id.radio_like_btn);
        waitUntil("a playing track", like::isEnabled);
        assertEquals(View.VISIBLE, main.findViewById(R.id.global_radio_icon).getVisibility());

        like.performClick();
        waitUntil("the like kept", () -> read("radio_play?station_id=r1&provider=toongoggles&token=" + App.instance.getAuthToken())
                .contains("\"is_liked\":true"));
        main.findViewById(R.id.radio_next_station_btn).performClick();
        waitForText("Lamp Light");

        // Home again, then the radio icon opens what plays now; the track ends and the next plays.
        main.router.routeToStart();
        waitUntil("home", () -> main.findViewById(R.id.radio_title) == null);
        main.findViewById(R.id.global_radio_icon).performClick();
        waitForText("Lamp Light");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitForText("Slow Boat");
    }

    /**
     * The Home toolbar's cast button opens the picker; the stand-in's device, picked, runs the
     * receiver and gets the user's token; a station and the Live header's channel tapped play on
     * it and its state comes back to their screens; disconnecting ends the session; nav://jump opens
     * the picker.
     */
    @Test
    public void castingToTheStandInDevice() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        runRadioService();
        signIn();
        waitUntil("the cast button", () -> shownView(main, R.id.chromeCastButton) != null);
        shownView(main, R.id.chromeCastButton).performClick();
        ListView picker = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(DiscoveryManager.STAND_IN_DEVICE, picker.getItemAtPosition(0).toString());
        picker.performItemClick(picker.getChildAt(0), 0, 0);
        CastService device = (CastService) DiscoveryManager.getInstance().getCompatibleDevices()
                .get(DiscoveryManager.STAND_IN_DEVICE).getServices().iterator().next();
        String token = "token://" + App.instance.getAuthToken() + "/Android";
        waitUntil("the token sent", () -> device.received.contains(token));
        assertEquals("launch 4F8B3483", device.received.get(0));

        tapStation();
        waitForText("Blue Harbor");
        assertTrue(device.received.contains("station://r1"));

        openLive();
        waitUntil("the Live header", () -> main.findViewById(R.id.layout_video_header).getLayoutParams().height > 0);
        shownView(main, R.id.view_header_overlay).performClick();
        waitUntil("the channel cast", () -> device.playing);
        assertTrue(device.received.contains("media http://127.0.0.1:8089/media/lin1.mp4"));
        // Five seconds on, the device's position has come back to the cast controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the device's position", () -> ((TextView) main.findViewById(R.id.cast_elapsed)).getText().toString().matches("0:0[5-6]"));
        assertTrue(shown(main.getWindow().getDecorView()).contains("Seaside TV"));

        shownView(main, R.id.castBar).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, main.getString(R.string.yes)).performClick();
        waitUntil("disconnected", () -> !App.instance.component.getCastSession().isConnected());
        assertFalse(DiscoveryManager.getInstance().getCompatibleDevices().get(DiscoveryManager.STAND_IN_DEVICE).isConnected());

        // The app's nav://jump link opens the picker too.
        Router.routeUri(Uri.parse("nav://jump"));
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        picker = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(DiscoveryManager.STAND_IN_DEVICE, picker.getItemAtPosition(0).toString());
    }

    /**
     * The programmes follow the channel's cycle, each from the end of the one before, the first
     * on air now.
     */
    private static void assertSchedule(List<String> cycle, RecyclerView channel) {
        List<?> items = ((BaseContentAdapter<?>) channel.getAdapter()).items;
        long now = System.currentTimeMillis() / 1000;
        CODESContentObject first = (CODESContentObject) items.get(0);
        assertTrue(Long.parseLong(first.getSegmentStartTime()) <= now && now < Long.parseLong(first.getSegmentEndTime()));
        int start = cycle.indexOf(first.getName());
        for (int i = 1; i < items.size(); i++) {
            CODESContentObject programme = (CODESContentObject) items.get(i);
            assertEquals(cycle.get((start + i) % cycle.size()), programme.getName());
            assertEquals(((CODESContentObject) items.get(i - 1)).getSegmentEndTime(), programme.getSegmentStartTime());
        }
        assertTrue(items.size() > cycle.size());
    }

    /**
     * Opens the Live section as the menu's link does.
     */
    private static void openLive() {
        int index = 0;
        while (!"live".equals(ConfigLoader.getSections().get(index).getSection())) {
            index++;
        }
        Router.routeUri(Uri.parse("nav://section/" + index));
    }

    /**
     * Registers as a new user, once the main screen has started.
     */
    private void signIn() throws Exception {
        waitUntil("the main screen", () -> main.initialized);
        signUp(main);
    }

    /**
     * Taps the station's card in the Home section's Radio row.
     */
    private void tapStation() throws Exception {
        main.router.routeToStart();
        RecyclerView[] row = new RecyclerView[1];
        waitUntil("the Radio row", () -> (row[0] = listAfter(main.getWindow().getDecorView(), "Radio")) != null
                && row[0].getChildCount() == 1);
        row[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the radio service as the device does: bound and started with the intents the app sends
     * it, playing the stand-in's ten-second tracks.
     */
    private void runRadioService() {
        radio = Robolectric.buildService(RadioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioService.class), radio.onBind(null));
        for (String track : new String[]{"t1", "t2", "t3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8089/media/" + track + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(10_000, 0));
        }
    }

    private void waitForText(String text) throws Exception {
        waitUntil(text, () -> shown(main.getWindow().getDecorView()).contains(text));
    }

    /**
     * Runs the main looper and its clock, with the OkHttp threads' replies and the started radio
     * service, until the condition holds, for at most ten seconds.
     */
    private void waitUntil(String what, Check condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent started; radio != null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                radio.onStartCommand(started, 0, 1);
            }
            Thread.sleep(50);
        }
        assertTrue("no " + what + " in " + shown(main.getWindow().getDecorView()), condition.holds());
    }

    private interface Check {
        boolean holds() throws Exception;
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> lists = new ArrayList<>();
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lists;
    }

    private static View shownView(CODESMainActivity main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }
}
