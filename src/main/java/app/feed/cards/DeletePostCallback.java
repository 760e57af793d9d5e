/*
 * Handles the server reply to a post deletion from a post row. On success it lowers the session's
 * post count, sends two analytics events and disables the comment in the row. On a
 * DataRequestException it logs the error and shows a failure toast. Either way the row's progress
 * indicator is hidden afterwards.
 */
package app.feed.cards;

import android.content.Context;

import com.prinorix.app.App;
import com.prinorix.entity.social.Comment;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.analytics.EventSink;
import app.analytics.FirebaseTracker;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

import timber.log.Timber;

/**
 *
 * Listener for post deletions
 *
 */

public final class DeletePostCallback implements MessagesListener {

    public final PostViewHolder holder;
    public final Comment comment;

    public DeletePostCallback(PostViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onResponse(ResponseResult result) {
        try {
            // Throws DataRequestException when the request failed, which skips every success step
            // below, so the count and analytics change only on success.
            result.getOrThrow();
            UserSession.INSTANCE.decrementPostCount();
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_social_post_deleted);
            EventSink eventSink = App.instance.component.getDiscovery();
            Context context = this.holder.itemView.getContext();
            ((FirebaseTracker) eventSink).dispatchUserStateInverse(context, ConfigLoader.SocialAction.POST);
            this.holder.disableComment(comment);
        } catch (DataRequestException e) {
            Timber.e(e);
            ViewUtils.showToast(this.holder.itemView.getContext(), R.string.post_delete_failed);
        } finally {
            // Sits in finally so the progress indicator is hidden on both the success path and the
            // failure path.
            this.holder.hideProgress();
        }
    }
}
