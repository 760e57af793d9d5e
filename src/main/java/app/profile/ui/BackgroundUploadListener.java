/*
 * Handles the reply to a profile background upload. It takes the first UserInfo in the returned
 * content, shows that user's background on the profile fragment and copies it into the shared user
 * session. A failed request is only printed, and then neither the fragment nor the session
 * changes.
 */
package app.profile.ui;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataListener;
import app.network.DataResponse;
import app.playback.access.UserSession;

import java.util.List;

public final class BackgroundUploadListener implements DataListener {

    public final UserProfileFragment fragment;

    public BackgroundUploadListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(DataResponse w) {
        try {
            List objects = ((DataContent) w.getOrThrow()).getObjects();
            if (!objects.isEmpty()) {
                fragment.setBackground(((UserInfo) objects.get(0)).getBackground());
                UserSession session = UserSession.INSTANCE;
                String background = ((UserInfo) objects.get(0)).getBackground();
                if (session.getValue() != null) {
                    session.getValue().setBackground(background);
                    // Setting the same object back makes the session notify its observers, so they
                    // see the new background even though the instance did not change.
                    session.setValue(session.getValue());
                }
            }
            timber.log.Timber.d("Profile background uploaded successful", new Object[0]);
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
