/*
 * Click listener that passes the post and its row holder, wrapped in an Optional, to the
 * post-sharing helper, with no login or permission check of its own.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Post;

import app.download.ui.ViewUtils;

import java8.util.Optional;

public final class SharePostListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final Post post;

    public SharePostListener(PostViewHolder holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.sharePost(holder.itemView.getContext(), post, Optional.ofNullable(holder));
    }
}
