/*
 * Pull-to-refresh handler for the comments list. The swipe direction is ignored, so a pull from
 * the top and a pull from the bottom both just call the fragment's reload.
 */
package app.profile.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class CommentsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    private final CommentsFragment commentsFragment;

    CommentsRefreshListener(final CommentsFragment commentsFragment1) {
        commentsFragment = commentsFragment1;
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        commentsFragment.reload();
    }
}
