/*
 * Stateless dialog button listener, shared through one instance, that records an analytics event
 * for the favorite login alert and then routes to the login/register screen. It does not check
 * which button was pressed.
 */
package app.feed.cards;

import android.content.DialogInterface;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class LoginPromptClick implements DialogInterface.OnClickListener {
    public static final LoginPromptClick INSTANCE;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = PostViewHolder.maxImageHeight;
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(R.string.event_favorite, "Alert", "Login/Register");
        Router.routeNav("loginregister");
    }

    static {
        INSTANCE = new LoginPromptClick();
    }

}
