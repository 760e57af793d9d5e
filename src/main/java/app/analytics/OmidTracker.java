package app.analytics;

import android.content.Context;
import android.view.View;

import viewability.session.ObstructionPurpose;
import viewability.session.ViewabilityEvents;
import viewability.session.ViewabilitySession;
import viewability.session.media.MediaEventTracker;

import logs.core.Logger;

/**
 * A sink that holds the OMID viewability session and its event objects.
 **/
public class OmidTracker implements ViewabilityTracker {

    public final Context context;
    public boolean initialized = false;
    public boolean ready = false;
    public ViewabilitySession adSession = null;
    public ViewabilityEvents adEvents = null;
    public MediaEventTracker mediaEvents = null;

    public OmidTracker(Context context) {
        Logger.tree.log("Initialized", new Object[0]);
        this.context = context;
    }

    public final void addFriendlyObstruction(View view, ObstructionPurpose purpose, String reason) {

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
}
