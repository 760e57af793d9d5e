/*
 * Toggles the follow state of the shown user on click, keeps the session's following count and the
 * displayed follower count in step, then refreshes the profile controls.
 */
package app.profile.ui;

import com.prinorix.entity.profile.UserSocial;

import app.playback.access.UserSession;

import java.util.function.Consumer;

public final class FollowClickConsumer implements Consumer<UserSocial> {

    public final UserProfileFragment fragment;

    public FollowClickConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(UserSocial following) {
        // The new state is the opposite of the current one: when it becomes true both counts go
        // up, and when it becomes false both go down.
        boolean follow = !following.isFollowing();
        following.setFollowing(follow);
        if (follow) {
            UserSession.INSTANCE.incrementFollowing();
            fragment.followersValueView.setText(following.incrementNumFollowers());
        } else {
            UserSession.INSTANCE.decrementFollowing();
            fragment.followersValueView.setText(following.decrementNumFollowers());
        }
        fragment.updateProfileControls();
    }
}
