/*
 * Handles the response to a follow or unfollow request. On success it updates the user's cached
 * follow flag and the session's following count, then redraws the holder's follow button. On
 * failure it only prints the stack trace. The intended state is fixed when the callback is built,
 * so a response that arrives after the flag already matches leaves the count alone.
 */
package app.feed.cards;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.playback.access.UserSession;

public final class FollowToggleCallback implements MessagesListener {
    public final UserInfo user;
    public final UserViewHolder owner;
    /**
     * The inverse of the follow flag at construction time, or null when the user had no social
     * data then.
     */
    private final Boolean targetFollowing;

    @Override
    public final void onResponse(ResponseResult responseResult) {
        UserViewHolder userViewHolder = this.owner;
        UserInfo userInfo = this.user;
        try {
            // Throws DataRequestException on a failed request; the catch below prints it and skips
            // every update, so the flag and count stay as they were.
            responseResult.getOrThrow();
            UserSocial userSocial = userInfo.getSocial().orElse(null);
            if (userSocial != null) {
                // Sets the cached follow flag to the state requested at tap time and moves the
                // session's following count in the same direction, keeping both in step.
                boolean bl = targetFollowing != null ? targetFollowing : !userSocial.isFollowing();
                // This guard keeps the counter from moving twice: if the flag already equals the
                // target, for example after a duplicate response, neither the flag nor the count
                // changes.
                if (bl != userSocial.isFollowing()) {
                    userSocial.setFollowing(bl);
                    if (bl) {
                        UserSession.INSTANCE.incrementFollowing();
                    } else {
                        UserSession.INSTANCE.decrementFollowing();
                    }
                }
                // Redrawn whenever social data exists, even when the flag did not change.
                userViewHolder.setupFollowButton(userInfo);
            }
            return;
        } catch (DataRequestException dataRequestException) {
            dataRequestException.printStackTrace();
        }
    }

    public FollowToggleCallback(UserViewHolder userViewHolder, UserInfo userInfo) {
        this.owner = userViewHolder;
        this.user = userInfo;
        UserSocial userSocial = userInfo.getSocial().orElse(null);
        this.targetFollowing = userSocial != null ? !userSocial.isFollowing() : null;
    }
}
