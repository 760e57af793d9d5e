/*
 * Turns a drawer tap into an account navigation link chosen from the login state and two host
 * flags, then hands it to the host as a synthetic menu item, the same path an ordinary menu tap
 * takes.
 */
package app.tabs;

import android.view.View;

import app.config.MenuItem;
import app.deeplink.Router;
import app.playback.access.UserSession;

public final class AccountClickListener implements View.OnClickListener {
    public final MainDrawer host;

    public AccountClickListener(MainDrawer host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        MainDrawer host = this.host;
        // Logged-in users go to their profile or user page, everyone else to login/register.
        String target;
        if (UserSession.isLoggedIn()) {
            // profileEnabled is checked first; a logged-in user with neither flag set still gets
            // the login/register target.
            if (host.profileEnabled) {
                target = "profile";
            } else if (host.roundedProfile) {
                target = "user";
            } else {
                target = "loginregister";
            }
        } else {
            target = "loginregister";
        }
        String link = Router.buildNavString(target);
        host.onMenuItemClick(view, new MenuItem(null, null, link, null));
    }
}
