/*
 * Handles the permission-check response for posting a video. If posting is allowed, the activity
 * posts the video; otherwise it shows the permission form returned with the response.
 */
package app.video.recording;

import com.prinorix.network.content.PermissionCheckContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;

import app.network.MessagesListener;
import app.network.ResponseResult;

import timber.log.Timber;

public final class PermissionCheckCallback implements MessagesListener
{
	public final VideoPreviewActivity activity;

	public PermissionCheckCallback(VideoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResponse (ResponseResult d)
	{
		VideoPreviewActivity activity = this.activity;
		// All work is skipped once the activity is finishing or destroyed, since posting or
		// showing a form would then act on a dead screen.
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			try {
				PermissionCheckContent content = (PermissionCheckContent) d.getOrThrow();
				if (content.isAllowed()) {
					activity.postVideo();
				} else {
					activity.showPermissionForm(content.getForm());
				}
			} catch (DataRequestException e) {
				// A failed request is only logged; no post is made and no form is shown.
				Timber.e(e);
			}
		}
	}
}
