package ads.playback;

import android.os.Handler;
import android.view.View;

import com.prinorix.app.App;

import app.playback.AdRequestManager;
import java8.util.Optional;

/**
 * Base of the player that plays an ad's media in its own player beside the content: it keeps the
 * ad's URL, play state, length and played share, runs the progress timer and reports state changes
 * through its {@link AdEventTracker}.
 */
public abstract class AdPlayer implements PlaybackController {

    /**
     * Told when the ad has loaded enough to hide the loading screen.
     */
    public interface AdTimerListener {
        void onUpdateLoadingScreen(boolean visible);
    }

    /**
     * The ad session of the playback; told when the ad has ended.
     */
    public final AdRequestManager adSession;
    public Handler handler;
    public String currentUrl;
    public boolean playing;
    /**
     * Length of the current ad in ms, once the player knows it.
     */
    public long duration;
    /**
     * Share of the current ad played so far, from 0 to 1.
     */
    public double progress;
    /**
     * Sum of the lengths of the cue's VAST ads, set when full-duration ad counting is on.
     */
    public long totalAdDuration;
    /**
     * Set by the host when the ads should start on their own even while the app is not in the
     * foreground.
     */
    public boolean autoPlay;
    /**
     * The track (resolution) the viewer picked for the content; the ads follow it. Null for
     * automatic selection.
     */
    public String selectedTrack;
    public volatile boolean timerStarted = false;
    public final Runnable timerTask = new AdProgressTask(this);
    public Optional<AdTimerListener> timerListener = Optional.empty();
    public final AdEventTracker eventTracker = new AdEventTracker(this);

    public AdPlayer(AdRequestManager session) {
        this.adSession = session;
    }

    /**
     * @return the player's position in ms
     */
    public abstract long getPosition();

    /**
     * Loads and plays the ad media at the URL.
     */
    public abstract void openUrl(String url);

    public abstract void setPlayerView(View view);

    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * @return false while the app's playback screens are in the background
     */
    public boolean isInForeground() {
        App app = App.instance;
        return app == null || app.activityLifecycleTracker == null || !app.activityLifecycleTracker.inBackground;
    }

    /**
     * Stops the progress timer; its thread ends after its current tick.
     */
    public void cancelTimer() {
        timerStarted = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
