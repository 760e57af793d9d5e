/*
 * Dialog button handler that records the login choice under the event id given at construction,
 * then routes to the login/register screen.
 */
package app.download.ui;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class LoginClickListener implements DialogInterface.OnClickListener {
    public final int menuId;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Despite its name, menuId holds an analytics event string resource id.
        int eventId = this.menuId;
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(eventId, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }

    public LoginClickListener(int eventId) {
        this.menuId = eventId;
    }
}
