/*
 * Login dialog button handler that records an analytics event with the stored event code and the
 * "Alert" and "Login/Register" parameters, then routes to the login and registration screen.
 */
package app.show.detail;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

import java.util.Objects;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseVideoDetailFragment fragment;
    public final int eventCode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseVideoDetailFragment fragment = this.fragment;
        int code = eventCode;
        Objects.requireNonNull(fragment);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(code, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }

    public LoginDialogClickListener(BaseVideoDetailFragment baseVideoDetailFragment, int i) {
        this.fragment = baseVideoDetailFragment;
        this.eventCode = i;
    }
}
