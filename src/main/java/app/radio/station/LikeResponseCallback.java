/*
 * Handles the server's yes-or-no answer to a like request for the radio track now playing.
 */
package app.radio.station;

import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.radio.RadioManager;
import app.radio.RadioState;
import app.download.ui.ViewUtils;
import app.main.ui.widgets.ViewActions;

/**
 * Updates the like button once the server answers a like request.
 */
public final class LikeResponseCallback implements MessagesListener {
    public final RadioStationFragment fragment;

    public LikeResponseCallback(final RadioStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final ResponseResult result) {
        timber.log.Timber.d("onLikedTrackResponse %s", result);
        try {
            // getOrThrow throws DataRequestException for a failed request. That case only prints
            // the trace and leaves the like button as it was.
            if (((BooleanContent) result.getOrThrow()).getValue()) {
                fragment.likeButton.setChecked(true);
                ((RadioManager) RadioState.getStreamManager()).restarting = true;
                // After a like is accepted, the button is rebound to the do-nothing listener, so
                // later taps on it do nothing.
                ViewActions.bindAction(fragment.likeButton, NoOpViewListener.INSTANCE);
                ViewUtils.showMessage(fragment.getActivity(), R.string.track_liked, R.string.track_keep_playing);
            } else {
                // A false answer unchecks the button, so it matches the server's refusal.
                fragment.likeButton.setChecked(false);
                timber.log.Timber.w("liker track return %s", result.getOrThrow());
            }
        } catch (final DataRequestException e) {
            e.printStackTrace();
        }
    }
}
