package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Post;

/**
 * Opens the gallery for the post captured when the listener was made.
 */
public final class PostClickListener implements View.OnClickListener {

    public final PostViewHolder holder;
    public final Post post;

    public PostClickListener(PostViewHolder holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        holder.openGallery(post);
    }
}
