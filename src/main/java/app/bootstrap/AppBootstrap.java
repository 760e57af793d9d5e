/*
 * Builds and wires the app's shared components once per process: storage on a single database,
 * listener registrations, a network receiver, the API client with its reader and request service,
 * an optional feed loader, Firebase analytics under a remote flag, the image loader and the video
 * output directory. The order matters: object storage comes before the local content manager, and
 * the API client comes before the reader and service that read from it. A static flag is checked
 * on entry and set only after the last step, so later calls return early.
 */
package app.bootstrap;

import android.os.Build;
import android.os.Environment;

import com.prinorix.app.App;
import com.prinorix.storage.DatabaseHelper;
import com.prinorix.storage.DownloadsManagerImpl;
import com.prinorix.storage.LocalContentManagerImpl;
import com.prinorix.storage.ObjectStorage;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.FirebaseTracker;
import app.component.AppComponents;
import app.config.NetworkConfig;
import app.config.RemoteConfig;
import app.message.MessageManager;
import app.event.listener.ListenerRegistration;
import app.network.ApiClient;
import app.network.ContentRequestService;
import app.auth.api.FeedBuilder;
import app.network.receiver.NetworkReceiver;
import app.network.request.RequestFactory;
import app.network.request.RequestHandler;
import app.network.request.handler.PlaybackEventHandler;

import app.media.util.VideoOutputDirectory;
import reader.PlainBookReader;

import java8.util.stream.Stream;
import java8.util.Optional;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Runs the application's initialization, only once per process.
 */
public class AppBootstrap {

    public final App app;
    public final AppComponents components;
    /**
     * Static, so it holds across AppBootstrap instances in the process; a call that throws partway
     * leaves it false.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public AppBootstrap(App app) {
        this.app = app;
        this.components = app.component;
    }

    /**
     * Sets up storage, networking, analytics and the storage directory.
     */
    public void initialize() {

        if (initialized.get()) {
            Timber.i("prevented attempt to initialize the app more than one time");
            return;
        }

        // One DatabaseHelper backs both the downloads manager and the object storage.
        final DatabaseHelper database = new DatabaseHelper(app);
        app.component.downloads = new DownloadsManagerImpl(app, database);

        final ObjectStorage objectStorage = new ObjectStorage(database);
        components.objectStorage = objectStorage;
        components.localContent = new LocalContentManagerImpl(objectStorage);

        components.register(new ListenerRegistration());
        components.register(MessageManager.getInstance());

        NetworkReceiver networkReceiver = new NetworkReceiver(app);
        if (Build.VERSION.SDK_INT >= 33) {
            // 2 is Context.RECEIVER_EXPORTED
            networkReceiver.context.registerReceiver(networkReceiver.receiver, NetworkReceiver.INTENT_FILTER, 2);
        } else {
            networkReceiver.context.registerReceiver(networkReceiver.receiver, NetworkReceiver.INTENT_FILTER);
        }
        components.activeDevice = networkReceiver;

        NetworkConfig networkConfig = App.instance.component.getConnectionStore().getConfiguration().getNetwork();
        // Falls back to 0 when the configured API version is null.
        int apiVersion = Optional.ofNullable(App.instance.component.getConnectionStore().getConfiguration().getNetwork().getApiVersion()).orElse(0);

        components.controller = new ApiClient(app, networkConfig, apiVersion);
        // Clears the cache of the freshly built client before anything else uses it.
        components.controller.clearCache();
        // Reads the client's baseUri, so the client must be assigned first.
        components.bookReader = new PlainBookReader(components.controller.baseUri);
        ContentRequestService apiService = new ContentRequestService(
                components.controller,
                new RequestFactory(App.instance.component.getConnectionStore().getConfiguration().getConfiguration().getRequests()),
                App.instance.component.getPrefs()
        );

        // The array holds one handler; forEach passes each to ContentCollector, which adds it to
        // the service's pendingRequests.
        Stream handlers = java8.util.J8Arrays.stream(new RequestHandler[]{
                        new PlaybackEventHandler()
                });

        ContentCollector subscriber = new ContentCollector(apiService);

        handlers.forEach(subscriber);

        // The feed loader is created only for a jwplayer plan and when none exists yet; an
        // existing loader is kept.
        if (AppConstants.isJwPlayerActive() && App.instance.component.feedLoader == null) {
            components.feedLoader = new FeedBuilder();
        }

        components.router = apiService;

        // Throws NullPointerException here, before analytics setup, if the list helper is missing.
        Objects.requireNonNull(App.instance.component.getListHelper());

        // Firebase analytics is only created when the remote config enables it
        FirebaseTracker tracker = (FirebaseTracker) App.instance.component.getDiscovery();
        // The assignment stores the remote flag in tracker.initialized even when it is false. The
        // analytics instance is only created when it is true.
        if (tracker.initialized = tracker.userStateSource.map(RemoteConfig::isFirebaseAnalyticsEnabled).orElse(Boolean.FALSE)) {
            tracker.firebaseAnalytics = FirebaseAnalytics.getInstance(tracker.context);
        }

        Timber.i("initialized");

        // The image loader is set up with the application as its context.
        App.instance.component.getImageLoader().init(this.app);

        // Reset first so the path stays null when neither directory is available.
        VideoOutputDirectory.path = null;
        String state = Environment.getExternalStorageState();
        // Prefer external storage when mounted, else fall back to internal files
        File dir = app.getExternalFilesDir(null);
        // With storage mounted and a non-null external files dir, its absolute path is used;
        // otherwise the internal files dir is used if it is non-null.
        if (Environment.MEDIA_MOUNTED.equals(state) && dir != null) {
            VideoOutputDirectory.path = dir.getAbsolutePath();
        } else if (app.getFilesDir() != null) {
            VideoOutputDirectory.path = app.getFilesDir().getAbsolutePath();
        }

        // Marks initialization complete and sets the app's pending flag, only after every earlier
        // step has succeeded.
        initialized.set(true);
        App.instance.pending.set(true);
    }
}
