/*
 * Click listener tied to one post that asks its PostViewHolder to open the gallery for that post,
 * whichever view was clicked.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Post;

public final class PostClickListener implements View.OnClickListener {
    public final Post post;
    public final PostViewHolder owner;

    @Override
    public final void onClick(View view) {
        PostViewHolder postViewHolder = this.owner;
        Post post = this.post;
        postViewHolder.openGallery(post);
    }

    public PostClickListener(PostViewHolder postViewHolder, Post post) {
        this.owner = postViewHolder;
        this.post = post;
    }
}
