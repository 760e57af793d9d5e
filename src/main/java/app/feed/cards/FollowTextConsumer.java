/*
 * Given a UserSocial, sets the owner holder's follow button text to its unfollow label when the
 * user is already followed, and to its follow label otherwise.
 */
package app.feed.cards;

import com.prinorix.entity.profile.UserSocial;

import java8.util.function.Consumer;

public final class FollowTextConsumer implements Consumer {
    public final UserViewHolder owner;

    @Override
    public final void accept(Object object) {
        UserViewHolder userViewHolder = this.owner;
        // Any argument that is not a UserSocial throws ClassCastException here.
        UserSocial userSocial = (UserSocial)object;
        userViewHolder.followView.setText(userSocial.isFollowing() ? userViewHolder.unfollowLabel : userViewHolder.followLabel);
    }

    public FollowTextConsumer(UserViewHolder userViewHolder) {
        this.owner = userViewHolder;
    }
}
