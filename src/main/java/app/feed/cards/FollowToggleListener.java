/*
 * Consumer that receives the user's current UserSocial state and flips the follow relation. If
 * already following, it asks ContentRequestService to unfollow the user's primary id with a
 * FollowToggleCallback; otherwise it asks to follow with a FollowUserTask. Both are built from the
 * same holder and user.
 */
package app.feed.cards;

import app.network.ApiCallbacks;
import app.network.ContentRequestService;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;

import java8.util.function.Consumer;

public final class FollowToggleListener implements Consumer {
   public final UserViewHolder owner;
   public final UserInfo user;

   public FollowToggleListener(UserViewHolder owner, UserInfo user) {
      this.owner = owner;
      this.user = user;
   }

   @Override
   public final void accept(Object value) {
      UserViewHolder holder = this.owner;
      UserInfo user = this.user;
      // The value must be a UserSocial; any other type throws ClassCastException.
      UserSocial social = (UserSocial)value;
      if (social.isFollowing()) {
         // The component's router is used through a cast to ContentRequestService for either
         // request.
         ApiCallbacks api = App.instance.component.router;
         String primaryId = user.getPrimaryId();
         FollowToggleCallback callback = new FollowToggleCallback(holder, user);
         ((ContentRequestService)api).unfollowUser(primaryId, callback);
      } else {
         ApiCallbacks api = App.instance.component.router;
         String primaryId = user.getPrimaryId();
         FollowUserTask task = new FollowUserTask(holder, user);
         ((ContentRequestService)api).followUser(primaryId, task);
      }

   }
}
