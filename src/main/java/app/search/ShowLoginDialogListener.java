/*
 * Login prompt handler for show rows. Any button click logs an analytics event under the stored
 * event id and routes to the login/register screen.
 */
package app.search;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class ShowLoginDialogListener implements DialogInterface.OnClickListener {
    public final int eventId;
    public final SearchShowRowFragment fragment;

    public ShowLoginDialogListener(SearchShowRowFragment searchShowRowFragment, int eventId) {
        this.fragment = searchShowRowFragment;
        this.eventId = eventId;
    }

    /**
     * The dialog and the button index are unused, so every button takes this path.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(eventId, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }
}
