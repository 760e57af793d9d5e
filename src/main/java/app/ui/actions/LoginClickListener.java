/*
 * Dialog click listener that routes to the loginregister navigation target for any button; the
 * which argument is ignored.
 */
package app.ui.actions;

import android.content.DialogInterface;

import app.deeplink.Router;

public final class LoginClickListener implements DialogInterface.OnClickListener {
    public static final LoginClickListener INSTANCE = new LoginClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Router.routeNav("loginregister");
    }
}
