/*
 * Handles the Facebook Graph response after login and turns it into a registration request. A null
 * JSON body reports missing user info. Otherwise the id and names come from the current Facebook
 * profile and the email from the body, and any empty value reports invalid user info instead of
 * submitting. The listener must be an AbstractFormFragment, since both outcomes cast to it.
 */
package app.analytics;

import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.helpers.json.JSONException;
import com.estrellatv.R;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;

import app.form.AbstractFormFragment;

import org.json.JSONObject;

import timber.log.Timber;

public final class ProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginManager loginSession;
    public final LoginTarget listener;

    public ProfileCallback(FacebookLoginManager loginSession2, LoginTarget listener2) {
        this.loginSession = loginSession2;
        this.listener = listener2;
    }

    @Override
    public final void onCompleted(JSONObject jSONObject, GraphResponse response) {
        FacebookLoginManager loginSession2 = this.loginSession;
        LoginTarget listener2 = this.listener;
        try {
            Object[] objArr = {response.toString()};
            Timber.i("Response %1$s", objArr);
            JSONObject object = response.getJSONObject();
            String error = null;
            if (object != null) {
                // Names come from the cached current profile, not from the response; only the
                // email is read from the response.
                Profile profile = Profile.getCurrentProfile();
                String userId = profile.getId();
                String firstName = profile.getFirstName();
                String lastName = profile.getLastName();
                String fullname = profile.getName();
                // optString yields an empty string when email is absent, which the check below
                // rejects.
                String email = object.optString("email");
                String username = null;
                // Without both names, username and fullname both become the profile's full name,
                // or null when that is empty too.
                if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                    if (!TextUtils.isEmpty(fullname)) {
                        username = fullname;
                    }
                    fullname = username;
                } else {
                    // With both names, e.g. Ana and Ruiz, fullname is "Ana Ruiz" and username is
                    // "AnaRuiz".
                    fullname = String.format("%1$s %2$s", firstName, lastName);
                    username = String.format("%1$s%2$s", firstName, lastName);
                    if (TextUtils.isEmpty(fullname)) {
                        fullname = username;
                        username = fullname;
                    }
                }
                // A 200 by 200 picture URI is passed along with the registration.
                Uri photoUri = profile.getProfilePictureUri(200, 200);
                // All four values are required, and any empty one stops registration with the
                // invalid-info message.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(fullname) || TextUtils.isEmpty(email) || TextUtils.isEmpty(userId)) {
                    error = loginSession2.application.getString(R.string.error_invalid_user_info);
                    ((AbstractFormFragment) listener2).showFacebookError(error);
                    return;
                }
                ((AbstractFormFragment) listener2).submitRegistration(userId, email, fullname, username, photoUri);
                return;
            }
            error = loginSession2.application.getString(R.string.error_missing_user_info);
            ((AbstractFormFragment) listener2).showFacebookError(error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
