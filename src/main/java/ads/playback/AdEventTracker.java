package ads.playback;

import com.iab.omid.library.examplepartner.adsession.media.MediaEvents;
import com.prinorix.app.App;

import app.analytics.OmidTracker;
import app.analytics.ViewabilityTracker;
import timber.log.Timber;

/**
 * Passes the ad player's state changes (buffering, playing, paused, resumed, stopped) on to the
 * OMID media events of the open viewability session, when there is one.
 */
public class AdEventTracker {

    public final AdPlayer player;
    public boolean buffering = false;
    /**
     * Cleared when the player is released, so late state changes of a released player are not
     * reported.
     */
    public boolean active = true;

    public AdEventTracker(AdPlayer player) {
        this.player = player;
    }

    /**
     * @return the media events of the open OMID session, or null when measurement is off or no
     * session is open
     */
    public MediaEvents mediaEvents() {
        ViewabilityTracker tracker = App.instance.component.getDataSource();
        return tracker instanceof OmidTracker ? ((OmidTracker) tracker).mediaEvents : null;
    }

    public void onBuffering() {
        active = true;
        buffering = true;
        MediaEvents events = mediaEvents();
        if (events != null) {
            events.bufferStart();
        }
    }

    public void onPlaying() {
        active = true;
        MediaEvents events = mediaEvents();
        if (buffering && events != null) {
            events.bufferFinish();
        }
        buffering = false;
    }

    public void onPaused() {
        MediaEvents events = mediaEvents();
        if (active && events != null) {
            events.pause();
        }
    }

    public void onResumed() {
        MediaEvents events = mediaEvents();
        if (active && events != null) {
            events.resume();
        }
    }

    public void onReleased() {
        Timber.d("ad player released at %s", player.progress);
        active = false;
        buffering = false;
    }

    /**
     * @param abort true when the ad was cut short, which is reported as skipped instead of
     *              completed
     */
    public void onStopped(boolean abort) {
        MediaEvents events = mediaEvents();
        if (events != null) {
            if (abort) {
                events.skipped();
            } else {
                events.complete();
            }
        }
    }
}
