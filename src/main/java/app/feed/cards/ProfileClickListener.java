/*
 * Click listener tied to one post that routes to the post's author by passing its user info to
 * Router.routeObject; the clicked view is not consulted.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Post;

import app.deeplink.Router;

public final class ProfileClickListener implements View.OnClickListener {
    public final Post post;
    public final PostViewHolder owner;

    @Override
    public final void onClick(View view) {
        Post post = this.post;
        Router.routeObject(post.getUserInfo());
    }

    public ProfileClickListener(PostViewHolder postViewHolder, Post post) {
        this.owner = postViewHolder;
        this.post = post;
    }
}
