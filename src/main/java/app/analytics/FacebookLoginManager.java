/*
 * Requests the signed-in user's Facebook profile through the Graph API and hands the reply, with
 * the login target, to a ProfileCallback.
 */
package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;

import timber.log.Timber;

public class FacebookLoginManager implements LoginContract {

	public final Application application;
	public String accessTokenCache = null;
	public CallbackManager callbackManager;

	public FacebookLoginManager(Application application) {
		Timber.d("initialized");
		this.application = application;
	}

	public final void fetchProfile(AccessToken token, LoginTarget target) {
		GraphRequest graphRequest = GraphRequest.newMeRequest(token, new ProfileCallback(this, target));
		Bundle parameters = new Bundle();
		// Limits the response to these five fields; executeAsync returns at once and
		// ProfileCallback gets the reply later.
		parameters.putString("fields", "id,name,first_name,last_name,email");
		graphRequest.setParameters(parameters);
		graphRequest.executeAsync();
	}
}
