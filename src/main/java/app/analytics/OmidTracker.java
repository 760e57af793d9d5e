package app.analytics;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.examplepartner.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.examplepartner.adsession.AdEvents;
import com.iab.omid.library.examplepartner.adsession.AdSession;
import com.iab.omid.library.examplepartner.adsession.media.MediaEvents;

import app.config.RemoteConfig;
import app.playback.ConfigLoader;

import timber.log.Timber;

/**
 * A sink that holds the OMID viewability session and its event objects.
 **/
public class OmidTracker implements ViewabilityTracker {

    public final Context context;
    public boolean initialized = false;
    public boolean ready = false;
    public AdSession adSession = null;
    public AdEvents adEvents = null;
    public MediaEvents mediaEvents = null;

    public OmidTracker(Context context) {
        Timber.i("Initialized", new Object[0]);
        this.context = context;
        // Measurement runs where the service's settings turn the OM SDK on.
        this.initialized = ConfigLoader.serviceStream().map(RemoteConfig::isOmsdkEnabled).orElse(Boolean.FALSE);
    }

    public final void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {

        // A null view is skipped silently.
        if (view == null) {
            return;
        }

        try {
            // adSession starts null and is not set in this class, so this call needs a session
            // assigned first.
            adSession.addFriendlyObstruction(view, purpose, reason);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports that the ad plays again after a pause; nothing is sent before the media events of a
     * session exist.
     */
    public final void resume() {
        if (mediaEvents != null) {
            mediaEvents.resume();
        }
    }
}
