/*
 * Handles the server reply to a report on a comment. On success it logs an analytics event and
 * disables that comment in the post holder. On failure it logs the error and shows a failure
 * message.
 */
package app.feed.cards;

import com.prinorix.app.App;
import com.prinorix.entity.social.Comment;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import java.util.Objects;

import app.analytics.FirebaseTracker;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.download.ui.ViewUtils;
import timber.log.Timber;

public final class CommentReportTask implements MessagesListener {
    public final PostViewHolder holder;
    public final Comment comment;

    @Override
    public final void onResponse(ResponseResult responseResult) {
        PostViewHolder holder = this.holder;
        Comment comment = this.comment;
        Objects.requireNonNull(holder);
        try {
            // getOrThrow raises DataRequestException for a failed request, which skips both the
            // tracking and the disabling below.
            responseResult.getOrThrow();
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_social_post_reported);
            holder.disableComment(comment);
        } catch (DataRequestException e) {
            Timber.e(e);
            ViewUtils.showMessage(holder.itemView.getContext(), R.string.post_report_failed);
        } finally {
            // Runs on success and on failure, so the progress indicator is hidden after either
            // reply.
            holder.hideProgress();
        }
    }

    public CommentReportTask(PostViewHolder postViewHolder, Comment comment) {
        this.holder = postViewHolder;
        this.comment = comment;
    }

}
