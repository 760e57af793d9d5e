/*
 * Sets the follow button's label from a UserSocial value: "unfollow" while the user is followed,
 * "follow" otherwise.
 */
package app.profile.ui;

import com.prinorix.entity.profile.UserSocial;
import com.estrellatv.R;

import java8.util.function.Consumer;

public final class FollowStateListener implements Consumer {
    public final UserProfileFragment fragment;

    @Override
    public final void accept(Object obj) {
        UserProfileFragment userProfileFragment = this.fragment;
        UserSocial userSocial = (UserSocial) obj;
        // The value must be a UserSocial; any other type throws ClassCastException.
        userProfileFragment.followButton.setText(userProfileFragment.getString(userSocial.isFollowing() ? R.string.unfollow : R.string.follow));
    }

    public FollowStateListener(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }
}
