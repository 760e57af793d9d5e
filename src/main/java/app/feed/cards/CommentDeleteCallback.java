/*
 * Handles the reply to a comment delete request from CommentHolder. On success it logs an
 * analytics event, calls dispatchUserStateInverse for the COMMENT action, posts a StringFlagHolder
 * with the parent id and false on the EventBus, and disables the comment in the holder. A
 * DataRequestException is logged and shown as a toast.
 */
package app.feed.cards;

import com.prinorix.app.App;
import com.prinorix.entity.social.Comment;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.playback.ConfigLoader;
import app.event.StringFlagHolder;
import app.util.UiUtils;
import app.network.MessagesListener;
import app.network.ResponseResult;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class CommentDeleteCallback implements MessagesListener {
	public final CommentHolder holder;
	public final Comment item;

	public CommentDeleteCallback(CommentHolder holder, Comment item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onResponse(ResponseResult result) {
		try {
			result.getOrThrow();
			FirebaseTracker tracker = (FirebaseTracker) App.instance.component.getDiscovery();
			tracker.trackEventResource(R.string.event_social_comment_deleted);
			((FirebaseTracker) App.instance.component.getDiscovery()).dispatchUserStateInverse(
					holder.itemView.getContext(),
					ConfigLoader.SocialAction.COMMENT);

			EventBus.getDefault().post(new StringFlagHolder(item.getParentId(), false));

			holder.disableComment(item);
		} catch (DataRequestException e) {
			Timber.e(e);
			UiUtils.showToast(holder.itemView.getContext(), R.string.comment_delete_failed);
		} finally {
			// Runs on every outcome, so the progress that CommentHolder showed is always hidden.
			holder.hideProgress();
		}
	}
}
