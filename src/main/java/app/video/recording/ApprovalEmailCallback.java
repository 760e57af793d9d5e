/*
 * Handles the reply to the parent approval email request. On success it shows a confirmation
 * alert; otherwise it logs the request error. It does nothing once the activity is finishing or
 * destroyed.
 */
package app.video.recording;

import android.app.Activity;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.estrellatv.R;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.download.ui.ViewUtils;

import timber.log.Timber;

/**
 * Callback for handle the result of approval email request.
 *
 * @see PermissionCheckContent
 */
public final class ApprovalEmailCallback implements MessagesListener {

    public final VideoPreviewActivity activity;

    public ApprovalEmailCallback(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseResult result) {
        Activity act = activity;
        // Stops a dialog from being shown on an activity that is going away.
        if (!act.isFinishing() && !act.isDestroyed()) {
            try {
                // Throws DataRequestException for a failed response, so the alert is skipped.
                result.getOrThrow();
                ViewUtils.showAlert(act, R.string.hey, R.string.approval_email_sent);
            } catch (DataRequestException exc) {
                Timber.e(exc);
            }
        }
    }
}
