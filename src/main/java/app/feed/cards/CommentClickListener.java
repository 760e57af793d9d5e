/*
 * Handles a tap on a post's comment control. A logged-out user, or a post lacking the "SPC"
 * permission, gets a short message shown in the card's context. Otherwise the post is wrapped in a
 * PostHolder and passed to Router.routeRoutable.
 */
package app.feed.cards;

import android.view.View;

import app.deeplink.Router;
import app.media.pipeline.payload.PostHolder;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

import com.prinorix.entity.social.Post;
import com.estrellatv.R;

public final class CommentClickListener implements View.OnClickListener {
   public final PostViewHolder owner;
   public final Post post;

   public CommentClickListener(PostViewHolder owner, Post post) {
      this.owner = owner;
      this.post = post;
   }

   @Override
   public final void onClick(View view) {
      PostViewHolder holder = this.owner;
      Post post = this.post;
      // Login is checked first, so a logged-out user sees the login message even when the post
      // also lacks the permission.
      if (!UserSession.isLoggedIn()) {
         ViewUtils.showMessage(holder.itemView.getContext(), R.string.comment_login);
      } else if (!post.getPermissions().contains("SPC")) {
         ViewUtils.showMessage(holder.itemView.getContext(), R.string.comment_no_permission);
      } else {
         Router.routeRoutable(new PostHolder(post));
      }

   }
}
