/*
 * Fills the profile header from a user's social data. The biography is built from the screen name
 * and biography text, then linkified with the fragment and its label style. The post, follower and
 * following counts are set as well.
 */
package app.profile.ui;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;

import app.download.ui.ViewUtils;
import java8.util.function.Consumer;

final class ProfileSocialConsumer implements Consumer {
    private final UserInfo user;
    private final UserProfileFragment profileFragment;

    ProfileSocialConsumer(UserProfileFragment profileFragment, UserInfo user) {
        this.profileFragment = profileFragment;
        this.user = user;
    }

    @Override
    public void accept(Object o) {
        UserSocial userSocial = (UserSocial) o;
        // The line limit is lifted before the text is set so that the full line count can be
        // measured. The posted CollapseTextRunnable then clips long text back to six lines.
        profileFragment.detailsView.setMaxLines(Integer.MAX_VALUE);
        profileFragment.detailsView.setText(ViewUtils.linkify(ViewUtils.formatBiography(user.getScreenName(), userSocial.getBiography()), profileFragment, profileFragment.labelStyle));
        profileFragment.detailsView.post(new CollapseTextRunnable(profileFragment));
        profileFragment.postsValueView.setText(userSocial.getNumPosts());
        profileFragment.followersValueView.setText(userSocial.getNumFollowers());
        profileFragment.followingValueView.setText(userSocial.getNumFollowing());
    }
}
