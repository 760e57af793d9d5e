/*
 * Keyboard action handler for the comment field. The Send action submits the typed comment and
 * reports the event as consumed. Any other action returns false, so the field's default handling
 * still runs.
 */
package app.profile.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    private final CommentsFragment commentsFragment;

    CommentEditorActionListener(final CommentsFragment commentsFragment1) {
        commentsFragment = commentsFragment1;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        final boolean handled;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            commentsFragment.submitComment();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
