package com.prinorix.ui;

import static com.prinorix.ui.AppStart.card;
import static com.prinorix.ui.AppStart.listAfter;
import static com.prinorix.ui.AppStart.names;
import static com.prinorix.ui.AppStart.shown;
import static com.prinorix.ui.AppStart.signUp;
import static com.prinorix.ui.AppStart.tap;
import static com.prinorix.ui.AppStart.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.entity.Video;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import app.content.list.BaseContentAdapter;
import app.deeplink.Router;
import app.playback.access.UserSession;
import app.playlist.AddToPlaylistFragment;
import app.show.detail.BaseVideoDetailFragment;

/**
 * From the app's start: a long season's paging and Play on a video's
 * detail; a signed-in user's playlists; favourites and recently watched in My Library; a
 * download played from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Rule
    public final AppStart appStart = new AppStart();

    /**
     * The signed-in user is static state, which the next test would start with.
     */
    @After
    public void signOut() {
        UserSession.INSTANCE.setValue(null);
        UserSession.INSTANCE.premiumOverride = false;
    }

    /**
     * Kitchen Quest's second season holds 23 episodes; its list shows the first page of 20
     * with a footer, which asks for the other 3. With the video detail view on, an episode's card
     * opens its detail, and Play there plays the episode.
     */
    @Test
    public void aLongSeasonPagesInItsRestAndPlayOnTheDetailPlays() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("the Shows row", () -> (list[0] = listAfter(root, "Shows")) != null && list[0].getChildCount() == 2);
        list[0].getChildAt(1).performClick();

        waitUntil("Season 2", () -> (list[0] = listAfter(root, "Season 2")) != null && adapter(list[0]).getContentCount() > 0);
        waitUntil("the whole season", () -> adapter(list[0]).getContentCount() == 23 && !adapter(list[0]).hasFooter);
        for (int i = 0; i < 23; i++) {
            assertEquals("Pantry Day " + (i + 1), adapter(list[0]).items.get(i).getName());
        }

        list[0].getChildAt(0).performClick();
        waitUntil("the episode's detail", () -> shownFragment(main) instanceof BaseVideoDetailFragment);
        Fragment detail = shownFragment(main);
        detail.requireView().findViewById(R.id.play).performClick();
        assertEquals("v401", player(main).getId());
        assertSame(detail, shownFragment(main));
    }

    /**
     * A signed-in user makes a playlist on one episode's detail and another on a second's,
     * adds a third episode to the first from the add screen's list, opens it from My Library and
     * from its playlist:// link, and takes the episode out on its detail.
     */
    @Test
    public void playlistsAreMadeFilledOpenedAndEmptied() throws Exception {
        CODESMainActivity main = signedIn();
        View root = main.getWindow().getDecorView();
        createPlaylist(main, "v101", "Road trip");
        createPlaylist(main, "v102", "Rainy days");
        openDetail(main, "v201").requireView().findViewById(R.id.addToPlayListBtn).performClick();
        waitUntil("the user's playlists", () -> shown(main).containsAll(Arrays.asList("Road trip", "Rainy days")));
        tap(main, "Road trip");
        waitUntil("the add screen closed", () -> !(shownFragment(main) instanceof AddToPlaylistFragment));

        // My Library's row shows each playlist once; a card opens its playlist.
        Router.routeUri(Uri.parse("nav://playlists"));
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("My playlists", () -> (list[0] = listAfter(root, "My playlists")) != null && list[0].getChildCount() > 0);
        assertEquals(Arrays.asList("Rainy days", "Road trip"), names(list[0]));
        String id = adapter(list[0]).items.get(1).getId();
        Fragment library = shownFragment(main);
        list[0].getChildAt(1).performClick();
        assertEquals(Arrays.asList("Arrival", "Storm Season"), names(playlistAfter(main, library)));

        // Opened by its link, the playlist's Storm Season detail takes the episode out.
        Fragment previous = shownFragment(main);
        Router.routeUri(Uri.parse("playlist://" + id));
        RecyclerView items = playlistAfter(main, previous);
        assertEquals(Arrays.asList("Arrival", "Storm Season"), names(items));
        items.getChildAt(1).performClick();
        waitUntil("Storm Season's detail", () -> shownFragment(main) instanceof BaseVideoDetailFragment);
        shownFragment(main).requireView().findViewById(R.id.addToPlayListBtn).performClick();
        waitUntil("the detail closed", () -> !(shownFragment(main) instanceof BaseVideoDetailFragment));
        previous = shownFragment(main);
        Router.routeUri(Uri.parse("playlist://" + id));
        assertEquals(Arrays.asList("Arrival"), names(playlistAfter(main, previous)));
    }

    /**
     * A signed-in user marks an episode a favourite on its detail, and My Library shows it
     * under Favorites. Opened from there and unmarked, it stays unmarked when the user comes back
     * to the detail, and leaves Favorites. Continue watching lists only what was played: a video
     * played on its detail, not that episode nor a movie whose card opened its detail.
     */
    @Test
    public void favouritesAndRecentlyWatchedShowInMyLibrary() throws Exception {
        CODESMainActivity main = signedIn();
        View root = main.getWindow().getDecorView();
        ((CheckBox) openDetail(main, "v101").requireView().findViewById(R.id.checkFaveBtn)).performClick();
        Router.routeUri(Uri.parse("nav://section/2"));
        waitUntil("the Favorites row", () -> listAfter(root, "Favorites") != null);
        assertEquals(Arrays.asList("Arrival"), names(listAfter(root, "Favorites")));

        listAfter(root, "Favorites").getChildAt(0).performClick();
        waitUntil("the detail", () -> shownFragment(main) instanceof BaseVideoDetailFragment);
        CheckBox favourite = shownFragment(main).requireView().findViewById(R.id.checkFaveBtn);
        assertTrue(favourite.isChecked());
        favourite.performClick();
        shownFragment(main).requireView().findViewById(R.id.addToPlayListBtn).performClick();
        waitUntil("the add screen", () -> shownFragment(main) instanceof AddToPlaylistFragment);
        main.onBackPressed();
        waitUntil("the detail", () -> shownFragment(main) instanceof BaseVideoDetailFragment);
        assertFalse(shownFragment(main).requireView().<CheckBox>findViewById(R.id.checkFaveBtn).isChecked());

        // The user comes back through the app's start.
        openDetail(main, "v102").requireView().findViewById(R.id.play).performClick();
        assertEquals("v102", player(main).getId());
        CODESMainActivity again = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        // There a movie's card opens the movie's detail, and the user leaves it unplayed.
        View home = again.getWindow().getDecorView();
        View[] movie = new View[1];
        waitUntil("Summit's card", () -> (movie[0] = card(home, "Movies", "Summit")) != null);
        movie[0].performClick();
        waitUntil("Summit's detail", () -> shownFragment(again) instanceof BaseVideoDetailFragment);
        Router.routeUri(Uri.parse("nav://recent"));
        waitUntil("Continue watching", () -> listAfter(home, "Continue watching") != null
                && listAfter(home, "Continue watching").getChildCount() > 0);
        assertEquals(Arrays.asList("My Library", "Continue watching", "1 cards"), shown(again));
        assertEquals(Arrays.asList("Low Tide"), names(listAfter(home, "Continue watching")));
    }

    /**
     * A signed-in premium user (the test's own call: the stand-in grants no premium)
     * downloads an episode on its detail; once the device's download manager has fetched the
     * file, the downloads screen's item plays the episode from that file.
     */
    @Test
    public void aFinishedDownloadPlaysFromItsFile() throws Exception {
        CODESMainActivity main = signedIn();
        UserSession.INSTANCE.premiumOverride = true;
        ((CheckBox) openDetail(main, "v101").requireView().findViewById(R.id.toonDownloadBtn)).performClick();
        androidx.appcompat.app.AlertDialog started = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(started.isShowing());

        // The device's download manager fetches the request's address into its destination.
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request;
        try (Cursor cursor = downloads.query(new DownloadManager.Query())) {
            assertTrue(cursor.moveToNext());
            request = shadowOf(shadowOf(downloads).getRequest(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))));
        }
        byte[] served;
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            served = in.readAllBytes();
        }
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), served);
        request.setTotalSize(served.length);
        request.setBytesSoFar(served.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        started.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the downloads", () -> !(shownFragment(main) instanceof BaseVideoDetailFragment) && shown(main).contains("Arrival"));
        RecyclerView list = shownFragment(main).requireView().findViewById(R.id.itemsRecyclerView);
        list.getChildAt(0).findViewById(R.id.image).performClick();
        Video played = player(main);
        assertEquals(request.getDestination().toString(), played.getPlaybackUrl());
        assertArrayEquals(served, Files.readAllBytes(new File(Uri.parse(played.getPlaybackUrl()).getPath()).toPath()));
    }

    /**
     * Signed out, nav://favorites asks for a login; registering from there lands on My
     * Library, and no route stays waiting for the next start.
     */
    @Test
    public void aRouteThatWaitedForTheLoginOpensOnceRegistered() throws Exception {
        UserSession.INSTANCE.setValue(null);
        Router.getStack().clear();
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        Router.routeUri(Uri.parse("nav://favorites"));
        waitUntil("the login form", () -> shown(main).contains("Create an account"));
        signUp(main);
        waitUntil("My Library", () -> shown(main).contains("My Library"));
        assertTrue(Router.isStackEmpty());
    }

    /**
     * Registers a new user through the app's registration form and returns the main screen.
     */
    private static CODESMainActivity signedIn() throws Exception {
        UserSession.INSTANCE.setValue(null);
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        signUp(main);
        return main;
    }

    /**
     * Opens the episode's detail through its episode:// link.
     */
    private static Fragment openDetail(CODESMainActivity main, String id) throws Exception {
        Router.routeUri(Uri.parse("episode://" + id));
        waitUntil("the detail of " + id, () -> shownFragment(main) instanceof BaseVideoDetailFragment
                && id.equals(((BaseVideoDetailFragment) shownFragment(main)).video.getId()));
        return shownFragment(main);
    }

    /**
     * On the episode's detail, the playlist button's add screen makes a playlist of the name
     * holding the episode.
     */
    private static void createPlaylist(CODESMainActivity main, String id, String name) throws Exception {
        openDetail(main, id).requireView().findViewById(R.id.addToPlayListBtn).performClick();
        waitUntil("the add screen", () -> shownFragment(main) instanceof AddToPlaylistFragment);
        tap(main, main.getString(R.string.create_new_playlist));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the add screen closed", () -> !(shownFragment(main) instanceof AddToPlaylistFragment));
    }

    /**
     * The list of the playlist Road trip, once a screen other than the previous one shows it.
     */
    private static RecyclerView playlistAfter(CODESMainActivity main, Fragment previous) throws Exception {
        RecyclerView[] items = new RecyclerView[1];
        waitUntil("the playlist", () -> shownFragment(main) != previous
                && (items[0] = listAfter(main.getWindow().getDecorView(), "Road trip")) != null && items[0].getChildCount() > 0);
        return items[0];
    }

    /**
     * The video the player was started with.
     */
    private static Video player(CODESMainActivity main) throws Exception {
        waitUntil("the player", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") != null);
        Fragment player = main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        return (Video) player.requireArguments().getSerializable("param_video");
    }

    private static Fragment shownFragment(CODESMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.section_content);
    }

    private static BaseContentAdapter<?> adapter(RecyclerView list) {
        return (BaseContentAdapter<?>) list.getAdapter();
    }
}
