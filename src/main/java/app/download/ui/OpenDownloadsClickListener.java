/*
 * Shared dialog click listener that opens the downloads screen through the router, whichever
 * button was pressed.
 */
package app.download.ui;

import android.content.DialogInterface;

import app.deeplink.Router;

public final class OpenDownloadsClickListener implements DialogInterface.OnClickListener {

    public static final OpenDownloadsClickListener instance = new OpenDownloadsClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Router.routeNav("downloads");
    }

}
