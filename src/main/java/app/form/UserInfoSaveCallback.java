/*
 * Stores the user info returned by the server as the session's current user and pops the form if
 * the fragment is still attached. A request error is only logged.
 */
package app.form;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.playback.access.UserSession;

import timber.log.Timber;

public final class UserInfoSaveCallback implements MessagesListener {
    public final AbstractFormFragment fragment;

    public UserInfoSaveCallback(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override // app.network.MessagesListener
    public final void onResponse(ResponseResult responseResult) {
        try {
            UserSession.setCurrentUser((UserInfo) responseResult.getOrThrow());
            if (this.fragment.isAdded()) {
                this.fragment.popBackStack();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        } finally {
            this.fragment.hideProgress();
        }
    }
}
