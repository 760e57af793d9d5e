/*
 * Click handler that routes to the author of the given comment by passing the comment's user info
 * to Router.routeObject.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Comment;

import app.deeplink.Router;

public final class CommentAuthorClickListener implements View.OnClickListener {
	public final Comment comment;

	public CommentAuthorClickListener(Comment comment) {
		this.comment = comment;
	}

	@Override
	public final void onClick(View v) {
		Router.routeObject(comment.getUserInfo());
	}
}
