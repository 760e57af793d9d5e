/*
 * Single shared dialog button handler that asks the router to close the app; MainMenuFragment
 * passes it to its exit confirmations.
 */
package app.tv.menu;

import android.content.DialogInterface;

import app.deeplink.Router;

public final class CloseAppClickListener implements DialogInterface.OnClickListener {
    public static final CloseAppClickListener INSTANCE = new CloseAppClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = MainMenuFragment.DEFAULT_VALUE;
        Router.routeNav("closeapp");
    }
}
