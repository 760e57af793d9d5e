/*
 * Handles the server reply to an avatar upload. It takes the first returned user record, shows its
 * avatar on the owning profile fragment, and copies the avatar into the shared session user. A
 * failed request is only printed. An empty result leaves both the screen and the session
 * unchanged, but the success line is still logged.
 */
package app.profile.ui;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import java.util.List;

import app.network.DataListener;
import app.network.DataResponse;
import app.playback.access.UserSession;
import timber.log.Timber;

final class AvatarUploadCallback implements DataListener {
    private final UserProfileFragment fragment;

    AvatarUploadCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(DataResponse result) {
        try {
            List response = ((DataContent) result.getOrThrow()).getObjects();
            if (!response.isEmpty()) {
                fragment.setAvatar(((UserInfo) response.get(0)).getAvatar());

                UserSession userSession = UserSession.INSTANCE;
                String avatar = ((UserInfo) response.get(0)).getAvatar();
                // With no session user there is nothing to update, so only the screen changes.
                if (userSession.getValue() != null) {
                    userSession.getValue().setAvatar(avatar);
                    userSession.setCurrentUser(userSession.getValue());
                }
            }
            Timber.d("Avatar uploaded successful", new Object[0]);
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
