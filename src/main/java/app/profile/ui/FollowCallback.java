package app.profile.ui;

import app.network.MessagesListener;
import app.network.ResponseResult;

import com.prinorix.entity.profile.UserSocial;
import com.prinorix.network.exception.DataRequestException;

/**
 * After a follow or unfollow succeeds, the stored social state is passed on so the follow UI can
 * update. Failures are only logged.
 */
public final class FollowCallback implements MessagesListener {
    public final UserProfileFragment fragment;

    public FollowCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ResponseResult result) {
        UserProfileFragment listener = fragment;
        try {
            result.getOrThrow();
            UserSocial social = listener.userInfo.getSocial().orElse(null);
            if (social != null) {
                new FollowClickConsumer(listener).accept(social);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
