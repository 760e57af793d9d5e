package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.init.InitializationService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.bootstrap.AppBootstrap;
import app.content.list.BaseContentAdapter;
import app.deeplink.Router;
import app.player.showcase.PlaybackSession;
import app.playback.access.UserSession;
import app.playback.presenter.PlaybackPresenter;
import backend.BackendServer;

/**
 * The app's start for the job tests: a rule that runs the backend stand-in around each test, and
 * the launch as the launcher does it, up to the main screen; then what a user does there (find,
 * tap, fill, wait) and what the tests read (the shown texts, the stand-in's answers, the player).
 */
final class AppStart extends ExternalResource {

    static {
        // On a device Retrofit finds itself on Dalvik and answers its calls on the main thread,
        // which the Pritenix collector's connection relies on; Robolectric's JVM is no Dalvik.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppStart.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The running backend stand-in, for a test to read what it recorded.
     */
    BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start();
        // Each test starts the app as a new process would; Robolectric keeps static state between tests.
        AppBootstrap.initialized.set(false);
        // A device has an ANDROID_ID (the Pritenix collector reads it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d4c0ffee42");
        // A device's networks have type names (the collector reads them); Robolectric's have none.
        for (NetworkInfo network : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.getType()));
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Launches the app as its launcher does and returns the intent the splash opens the main screen with.
     */
    static Intent launchToMainScreen() throws Exception {
        return launchToMainScreen(null);
    }

    /**
     * Launches the app with the link (none from the launcher) as Android hands it to the splash,
     * and returns the intent the splash opens the main screen with.
     */
    static Intent launchToMainScreen(Intent link) throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitializationService.class.getName(), started.getComponent().getClassName());
        InitializationService service = Robolectric.buildService(InitializationService.class, started).create().get();
        service.onStartCommand(started, 0, 1);

        // Bootstrap and configuration run on real threads; the intro, when shown, is continued.
        Intent main = null;
        for (int i = 0; i < 300 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View intro = splash.findViewById(R.id.intro_continue);
            if (intro != null && intro.isShown()) {
                intro.performClick();
            }
            main = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("the splash opened no screen", main);
        assertEquals(CODESMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return main;
    }

    /**
     * The texts of the shown TextViews under the view, and the number of cards in each row's list,
     * in layout order.
     */
    static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView && view.isShown()) {
                texts.add(((RecyclerView) view).getChildCount() + " cards");
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /**
     * The shown texts under the view, as shownTexts gives them, less the empty ones.
     */
    static List<String> shown(View view) {
        List<String> texts = shownTexts(view, new ArrayList<>());
        texts.removeIf(String::isEmpty);
        return texts;
    }

    static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /**
     * Taps the shown button with the text, else the shown view with the text or the nearest of its
     * parents that takes clicks, in the shown dialog or else the activity; then runs the main looper.
     */
    static void tap(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, Button.class, text);
        view = view != null ? view : find(root, TextView.class, text);
        assertNotNull(text + " not in " + shownTexts(root, new ArrayList<>()), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first shown view of the type under the view, in layout order; when a text is given, the
     * one whose text (or hint, while it has no text) is that text.
     */
    static View find(View view, Class<? extends View> type, String... text) {
        if (type.isInstance(view) && view.isShown()) {
            if (text.length == 0) {
                return view;
            }
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && text[0].contentEquals(shown)) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Types the value into the activity's shown field with the hint.
     */
    static void fill(Activity activity, String hint, String value) {
        View field = find(activity.getWindow().getDecorView(), EditText.class, hint);
        assertNotNull(hint + " not in " + shown(activity), field);
        ((EditText) field).setText(value);
    }

    /**
     * Registers a new user, ada, through the registration form of the app's own link.
     */
    static void signUp(Activity activity) throws InterruptedException {
        Router.routeUri(Uri.parse("nav://register"));
        waitUntil("the registration form", () -> find(activity.getWindow().getDecorView(), EditText.class, "User name") != null);
        fill(activity, "Email", "ada@example.com");
        fill(activity, "User name", "ada");
        fill(activity, "Password", "s3cret-pass");
        fill(activity, "Password again", "s3cret-pass");
        tap(activity, "Create account");
        waitUntil("signed in", () -> UserSession.INSTANCE.getValue() != null);
    }

    /**
     * Half a second of the frames a device draws, over which the side menu slides in or out.
     */
    static void drawFrames(Activity activity) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(frame);
        }
    }

    /**
     * The shown card of the named item in the list under the row's title; null while none shows.
     */
    static View card(View view, String row, String name) {
        RecyclerView list = listAfter(view, row);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            List<? extends CODESContentObject> items = ((BaseContentAdapter<?>) list.getAdapter()).items;
            if (position >= 0 && position < items.size() && name.equals(items.get(position).getName())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The first shown list after the shown title, in layout order; null while none shows.
     */
    static RecyclerView listAfter(View view, String title) {
        return listAfter(view, title, new boolean[1]);
    }

    private static RecyclerView listAfter(View view, String title, boolean[] seen) {
        if (view instanceof TextView && view.isShown() && title.contentEquals(((TextView) view).getText())) {
            seen[0] = true;
        } else if (view instanceof RecyclerView && seen[0] && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listAfter(((ViewGroup) view).getChildAt(i), title, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The names of the objects the list holds, in order.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (CODESContentObject item : ((BaseContentAdapter<?>) list.getAdapter()).items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Runs the main looper, with the other threads' replies, until the condition holds.
     */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, Duration.ZERO, condition);
    }

    /**
     * Runs the main looper, with the other threads' replies, and lets the device's clock (which
     * ExoPlayer, the timers and the countdowns run on) go on by the step at each turn of 10 ms (a
     * step of 10 ms keeps it at the pace of real time), until the condition holds. Each check of
     * the condition is made once. Gives up only after 600 turns and 20 s of real time, which a
     * slow machine's threads may take.
     */
    static void waitUntil(String what, Duration clockStep, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        boolean met = condition.getAsBoolean();
        for (int turn = 0; !met && (turn < 600 || System.nanoTime() < deadline); turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue("no " + what, met);
    }

    /**
     * What the backend stand-in answers to the call, as any client would get it.
     */
    static String read(String call) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.configuredPort() + "/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The single playback session of the player screen, null while no player is open.
     */
    static PlaybackSession session() {
        return App.instance.component.showcasePlaybackManager().getSingleSession();
    }

    static ExoPlayer player() {
        return session() == null ? null : ((PlaybackPresenter) session().getPlaybackManager()).playbackController.exoPlayer;
    }

    /**
     * Whether the player is ready to play the stand-in's media file of that name.
     */
    static boolean playing(String file) {
        ExoPlayer player = player();
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getCurrentMediaItem() != null
                && player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/" + file);
    }
}
