/*
 * Handles the server reply to reporting a comment. On success it logs an analytics event and has
 * the owning holder disable that comment. On a request failure it logs the error and shows a
 * failure toast.
 */
package app.feed.cards;

import app.analytics.FirebaseTracker;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.util.UiUtils;

import com.prinorix.app.App;
import com.prinorix.entity.social.Comment;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import timber.log.Timber;

final class CommentReportCallback implements MessagesListener {
    private final CommentHolder owner;
    private final Comment comment;

    CommentReportCallback(CommentHolder owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onResponse(ResponseResult result) {
        try {
            result.getOrThrow();
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_social_comment_reported);
            owner.disableComment(comment);
        } catch (DataRequestException e) {
            Timber.e(e);
            UiUtils.showToast(owner.itemView.getContext(), R.string.comment_report_failed);
        } finally {
            // In finally, so the holder's progress indicator is cleared on success and failure
            // alike.
            owner.hideProgress();
        }
    }
}
