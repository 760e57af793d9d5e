/*
 * Applies a follow or unfollow answer to a UserProfileFragment. The constructor fixes the intended
 * direction from the social state at tap time: it means follow when there is no social data or the
 * user is not yet followed. On success, the toggle runs through FollowClickConsumer only while the
 * current state still differs from that intent.
 */
package app.profile.ui;

import app.network.MessagesListener;
import app.network.ResponseResult;

import com.prinorix.entity.profile.UserSocial;
import com.prinorix.network.exception.DataRequestException;

public final class FollowCallback implements MessagesListener {
    public final UserProfileFragment fragment;
    private final boolean follow;

    public FollowCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
        UserSocial social = fragment.userInfo.getSocial().orElse(null);
        this.follow = social == null || !social.isFollowing();
    }

    @Override
    public final void onResponse(ResponseResult result) {
        UserProfileFragment listener = fragment;
        try {
            result.getOrThrow();
            UserSocial social = listener.userInfo.getSocial().orElse(null);
            // A repeated answer for the same tap leaves the state it already set.
            if (social != null && social.isFollowing() != follow) {
                new FollowClickConsumer(listener).accept(social);
            }
        } catch (DataRequestException e) {
            // Failures are only logged, and the shown follow state is left as it was.
            e.printStackTrace();
        }
    }
}
