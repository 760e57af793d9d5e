/*
 * Click listener that passes the post's user info object to Router.routeObject on each click,
 * reading it at click time rather than at construction.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Post;

import app.deeplink.Router;

public final class UserProfileClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final Post post;

    public UserProfileClickListener(PostViewHolder holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        Router.routeObject(post.getUserInfo());
    }
}
