/*
 * Handles the server's reply to a profile update. It closes any open progress dialog first, so the
 * dialog goes away whether the request succeeded or failed. On success it stores the returned user
 * as the current user, reloads it into the fragment and leaves the screen.
 */
package app.form;

import android.app.ProgressDialog;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.playback.access.UserSession;

import timber.log.Timber;

public final class ProfileUpdateCallback implements MessagesListener {

    public final BaseProfileFragment fragment;

    public ProfileUpdateCallback(BaseProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ResponseResult responseResult) {
        Timber.d("onProfileUpdated", new Object[0]);
        ProgressDialog dialog = fragment.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field means a later callback finds no dialog and does not dismiss it
            // twice.
            fragment.progressDialog = null;
        }
        try {
            // If getOrThrow throws, the error is only logged and the fragment stays on screen.
            UserSession.setCurrentUser((UserInfo) responseResult.getOrThrow());
            fragment.loadCurrentUser();
            fragment.popBackStack();
        } catch (DataRequestException e) {
            // Unlike the name and avatar callbacks, no error dialog is shown here.
            Timber.e(e);
        }
    }

}
