package app.bootstrap;

import android.app.Activity;

import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;

import app.playback.presenter.PlaybackCallbacks;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Track the visibility of activities containing video
 * Notify listeners when the activities move to the
 * background and when they come back.
 */
public class PlaybackActivityTracker extends ActivityLogger {

    public int startedActivityCount = 0;
    public boolean hasStoppedOnce = false;
    public boolean inBackground = false;
    public String lastPlaybackClassName = null;
    /**
     * A set, so registering the same callbacks twice keeps one entry and notifies it once.
     */
    public final Set<PlaybackCallbacks> listeners = new HashSet<>();

    /**
     * Register a player and keep track of the state
     *
     * @param listener callbacks
     */
    public void addListener(PlaybackCallbacks listener) {
        boolean added = this.listeners.add(listener);
        Timber.d("addListener: %s, %s", added, listener);
    }

    /**
     * Remove the player
     *
     * @param listener callbacks
     */
    public void removeListener(PlaybackCallbacks listener) {
        boolean removed = listeners.remove(listener);
        Timber.d("removeListener: %s, %s", removed, listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);

        // The activity that went to the background is started again
        if (activity.getComponentName().getClassName()
                .equals(lastPlaybackClassName) && !listeners.isEmpty()) {
            inBackground = false;
            for (PlaybackCallbacks listener : listeners) {
                listener.onPrepared();
            }
        }

        // Any started activity except the splash clears the remembered class. Playback resumes
        // only when that activity comes back directly or through the splash.
        if (!(activity instanceof SplashActivity)) {
            lastPlaybackClassName = null;
        }

        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);

        if (activity instanceof CODESMainActivity
                || activity instanceof FullScreenPlaybackActivity
                || activity instanceof PlaybackActivity) {
            // The count still includes this activity, since it is decremented only below. A count
            // of 1 means no other activity is started, so the app is going to the background.
            if (startedActivityCount == 1) {
                hasStoppedOnce = true;
                inBackground = true;
                for (PlaybackCallbacks listener : listeners) {
                    listener.onReleased();
                }

                // Remember this activity to detect when it is started again
                lastPlaybackClassName = activity.getComponentName().getClassName();
            }
        }

        startedActivityCount--;
    }
}
