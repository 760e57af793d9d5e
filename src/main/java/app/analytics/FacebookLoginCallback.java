/*
 * Receives the Facebook login result: success passes the current access token and target to
 * FacebookLoginManager to load the profile, cancel only logs, and errors go back to the target as
 * text.
 */
package app.analytics;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.form.AbstractFormFragment;
import timber.log.Timber;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

	public final LoginTarget callbackTarget;
	public final FacebookLoginManager loginManager;

	public FacebookLoginCallback(FacebookLoginManager loginManager, LoginTarget callbackTarget) {
		this.loginManager = loginManager;
		this.callbackTarget = callbackTarget;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		Timber.d("Facebook: onSuccess");
		this.loginManager.fetchProfile(AccessToken.getCurrentAccessToken(), callbackTarget);
	}

	@Override
	public void onCancel() {
		Timber.w("Facebook Login Canceled");
	}

	/**
	 * callbackTarget must be an AbstractFormFragment, or the cast throws ClassCastException.
	 */
	@Override
	public void onError(FacebookException error) {
		((AbstractFormFragment)this.callbackTarget).showFacebookError(error.toString());
	}
}
