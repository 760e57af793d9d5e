/*
 * Login prompt handler for episode rows. Any button click logs an analytics event under the stored
 * event id, then routes to the login/register screen.
 */
package app.search;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class SearchLoginDialogListener implements DialogInterface.OnClickListener {
    public final int eventId;
    public final SearchEpisodeRowFragment fragment;

    public SearchLoginDialogListener(SearchEpisodeRowFragment searchEpisodeRowFragment, int eventId) {
        this.fragment = searchEpisodeRowFragment;
        this.eventId = eventId;
    }

    /**
     * The dialog and the button index are ignored, so every button takes the same path.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(eventId, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }
}
