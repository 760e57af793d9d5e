/*
 * Dialog button handler that, whichever button is pressed, records an Alert event carrying the
 * stored position with the app's tracker and then routes to the loginregister destination.
 */
package app.post.detail;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

	public LoginDialogClickListener(RowFragment rowfragment, int i) {
		host = rowfragment;
		position = i;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(position, "Alert", "Login/Register");
		Router.routeNav("loginregister");
	}

	public final RowFragment host;
	public final int position;
}
