/*
 * Forwards every tap on its view to the fragment's submitComment and keeps no state of its own.
 */
package app.profile.ui;

import android.view.View;

public final class CommentPostClickListener implements View.OnClickListener {
    public final CommentsFragment commentFragment;

    public CommentPostClickListener(CommentsFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public final void onClick(View v) {
        commentFragment.submitComment();
    }
}
