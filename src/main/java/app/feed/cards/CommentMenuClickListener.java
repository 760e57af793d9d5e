/*
 * Click handler for a comment's more button. It opens the comment menu through UiUtils with the
 * holder's context, the comment, and the owning CommentHolder as a present Optional.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Comment;

import app.util.UiUtils;

import java8.util.Optional;

public final class CommentMenuClickListener implements View.OnClickListener {
	public final CommentHolder holder;
	public final Comment comment;

	public CommentMenuClickListener(CommentHolder holder, Comment comment) {
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public final void onClick(View v) {
		UiUtils.openCommentMenu(holder.itemView.getContext(), comment, Optional.of(holder));
	}
}
