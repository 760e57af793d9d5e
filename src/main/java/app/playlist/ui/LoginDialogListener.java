/*
 * Responds to clicks on the alert GroupListFragment shows when login is required: it logs an
 * analytics event carrying the stored position value, then routes to the login/register screen.
 */
package app.playlist.ui;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class LoginDialogListener implements DialogInterface.OnClickListener {
    public final GroupListFragment fragment;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(position, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }

    public LoginDialogListener(GroupListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
