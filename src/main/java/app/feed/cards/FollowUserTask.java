/*
 * Handles the server reply to a follow or unfollow request from a user card. The constructor fixes
 * the target state from the user's social data at tap time. On success the callback applies that
 * state, adjusts the session's following count and refreshes the follow button. Failures are only
 * printed.
 */
package app.feed.cards;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;
import com.prinorix.network.exception.DataRequestException;

import java.util.Objects;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.playback.access.UserSession;

public final class FollowUserTask implements MessagesListener {
    public final UserViewHolder presenter;
    public final UserInfo user;
    /**
     * Null when the user had no social data at creation; onResponse then falls back to flipping
     * whatever the state is at reply time.
     */
    private final Boolean targetFollowing;

    @Override
    public final void onResponse(ResponseResult responseResult) {
        UserViewHolder holder = this.presenter;
        UserInfo user = this.user;
        Objects.requireNonNull(holder);
        try {
            responseResult.getOrThrow();
            Object value = user.getSocial().orElse(null);

            if (value != null) {
                UserSocial userSocial = (UserSocial) value;
                // The new state is the one requested at tap time, so a repeated callback leaves it.
                boolean z = targetFollowing != null ? targetFollowing : !userSocial.isFollowing();

                // Only a real change touches the count. For example, a target of true while
                // isFollowing is already true skips the increment, so a duplicate reply does not
                // count twice.
                if (z != userSocial.isFollowing()) {
                    userSocial.setFollowing(z);
                    if (z) {
                        UserSession.INSTANCE.incrementFollowing();
                    } else {
                        UserSession.INSTANCE.decrementFollowing();
                    }
                }
                holder.setupFollowButton(user);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    public FollowUserTask(UserViewHolder userViewHolder, UserInfo userInfo) {
        this.presenter = userViewHolder;
        this.user = userInfo;
        UserSocial userSocial = userInfo.getSocial().orElse(null);
        this.targetFollowing = userSocial != null ? !userSocial.isFollowing() : null;
    }

}
