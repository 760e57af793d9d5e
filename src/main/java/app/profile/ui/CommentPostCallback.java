/*
 * Handles the server's answer to posting a comment from a CommentsFragment. On success it clears
 * the input box, records analytics and broadcasts the new comment over EventBus. On failure it
 * logs the error and shows a toast. The finally block hides the fragment's progress in every case,
 * so the spinner never stays up after the answer arrives.
 */
package app.profile.ui;

import app.playback.ConfigLoader;
import app.event.ContentFlagHolder;
import app.event.StringFlagHolder;
import app.network.DataListener;
import app.network.DataResponse;
import app.download.ui.ViewUtils;
import app.analytics.FirebaseTracker;

import com.prinorix.app.App;
import com.prinorix.entity.social.Comment;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class CommentPostCallback implements DataListener {
    public final CommentsFragment commentFragment;

    public CommentPostCallback(CommentsFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public final void onResult(DataResponse result) {
        CommentsFragment listener = commentFragment;
        try {
            // If getOrThrow throws DataRequestException, every step below is skipped and the
            // failure toast is shown instead.
            List comments = ((DataContent) result.getOrThrow())
                    .getObjects();

            timber.log.Timber.d("Comment added", new Object[0]);
            listener.commentEditText.setText("");
            // analytics tracking
            ((FirebaseTracker) App.instance.component.getDiscovery())
                    .trackEventResource(R.string.event_comment_posted);
            ((FirebaseTracker) App.instance.component.getDiscovery()).dispatchUserState(
                    listener.getActivity(),
                    ConfigLoader.SocialAction.COMMENT);
            // Only the first returned object is broadcast. An empty list still counts as success,
            // so the input is cleared and tracked, but no events are posted.
            if (!comments.isEmpty()) {
                Comment first = (Comment) comments.get(0);
                // notify the app of the change
                EventBus.getDefault().post(new ContentFlagHolder(true, first));
                // This second event is keyed to the commented post's primary id, not to the new
                // comment.
                EventBus.getDefault().post(new StringFlagHolder(listener.post.getPrimaryId(), true));
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
            ViewUtils.showResourceToast(listener.getContext(), R.string.comment_failed);
        } finally {
            listener.hideProgress();
        }
    }
}
