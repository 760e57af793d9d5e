/*
 * Share button listener for a post row. It checks login first and then the post's permission
 * codes, and shows a different toast when either check fails; only a post that passes both checks
 * is shared.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.social.Post;
import com.estrellatv.R;

import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

/**
 * Shares the post when the user is logged in and the post allows sharing.
 */
public final class SharePostClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final Post post;

    public SharePostClickListener(PostViewHolder holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            ViewUtils.showToast(holder.itemView.getContext(), R.string.share_login);
        } else if (!post.getPermissions().contains("SPS") && !post.getPermissions().contains("SPO")) {
            ViewUtils.showToast(holder.itemView.getContext(), R.string.share_no_permission);
        } else {
            ViewUtils.shareItem(holder.itemView.getContext(), post);
        }
    }
}
