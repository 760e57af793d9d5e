/*
 * Dialog button handler for a row's login prompt. Any button click records an analytics event
 * under the stored event id, then navigates to the login/register screen.
 */
package app.search;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class BaseLoginDialogListener implements DialogInterface.OnClickListener {
    public final int eventId;
    public final RowListFragment fragment;

    public BaseLoginDialogListener(RowListFragment rowListFragment, int eventId) {
        this.fragment = rowListFragment;
        this.eventId = eventId;
    }

    /**
     * The clicked button index is ignored, so every button takes the same route.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(eventId, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }
}
