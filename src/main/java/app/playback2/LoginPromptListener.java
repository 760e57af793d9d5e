/*
 * Handles a click on a login prompt: logs an analytics event with the stored label resource and
 * the Alert and Login/Register parameters, then asks the Router to navigate to the loginregister
 * route, whichever button index is passed.
 */
package app.playback2;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class LoginPromptListener implements DialogInterface.OnClickListener {
    public final PlaybackFragment fragment;
    public final int labelRes;

    public LoginPromptListener(PlaybackFragment playbackFragment, int labelRes) {
        this.fragment = playbackFragment;
        this.labelRes = labelRes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaybackFragment playbackFragment = this.fragment;
        int labelRes = this.labelRes;
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(labelRes, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }
}
