/*
 * Handles the upload response for a posted video. On success it counts the post in the user
 * session, broadcasts the first returned content object on the event bus, and shows a message
 * whose button closes the activity. On a request error it shows a failure toast instead. In both
 * cases the progress dialog is dismissed and the posting flag is cleared.
 */
package app.video.recording;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.estrellatv.R;

import app.network.DataListener;
import app.network.DataResponse;
import app.playback.access.UserSession;
import app.event.ContentFlagHolder;
import app.download.ui.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class UploadSuccessCallback implements DataListener
{
	public final VideoPreviewActivity activity;

	public UploadSuccessCallback(VideoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResult (DataResponse w)
	{
		VideoPreviewActivity activity = this.activity;
		try {
			List objects = ((DataContent) w.getOrThrow()).getObjects();
			Timber.d("Video upload success", new Object[0]);
			UserSession.INSTANCE.incrementPostCount();
			// An empty object list skips the event, but the success message is still shown.
			if (!objects.isEmpty()) {
				EventBus.getDefault().post(new ContentFlagHolder(true, (CODESContentObject) objects.get(0)));
			}
			ViewUtils.showMessageDialog(activity, R.string.social_first_video_post_message, new ResultCloseListener(activity));
		} catch (DataRequestException e) {
			e.printStackTrace();
			ViewUtils.showToast(activity.getApplicationContext(), R.string.post_failed);
		} finally {
			activity.progressDialog.dismiss();
			activity.isPosting = false;
		}
	}
}
