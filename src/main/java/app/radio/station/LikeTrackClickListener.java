/*
 * Sends a like for the track now playing on the radio stream, and LikeResponseCallback handles the
 * answer.
 */
package app.radio.station;

import android.view.View;

import com.prinorix.app.App;

import app.config.RequestSpec;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.BooleanCallback;
import app.radio.RadioManager;
import app.radio.RadioState;
import app.main.ui.widgets.ViewActions;

public final class LikeTrackClickListener implements ViewActions.Listener {

    public final RadioStationFragment fragment;

    public LikeTrackClickListener(final RadioStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        timber.log.Timber.d("likeTrack");
        // A request goes out only when the "like" action isn't locked and the like button is
        // checked. Otherwise the click does nothing.
        if (!fragment.isActionLocked("like") && fragment.likeButton.isChecked()) {
            timber.log.Timber.d("requestRadioLike");
            final RadioManager radioManager = (RadioManager) RadioState.getStreamManager();
            final LikeResponseCallback responseCallback = new LikeResponseCallback(fragment);
            // With no current track, the click ends here without sending a request.
            if (RadioState.getCurrentTrack() != null) {
                final String id = RadioState.getCurrentTrack().getId();
                final ContentRequestService requestService = App.instance.component.router;
                final String provider = radioManager.getUserKey();
                final ContentRequestService service = requestService;
                // Builds a "radio_like" request that carries the track id and, as provider, the
                // radio manager's user key. It is dispatched under the same name, and its boolean
                // result is wrapped for the callback.
                final RequestSpec spec = service.requestFactory.createSpec("radio_like");
                final ApiRequest request = service.requestExecutor.newRequest(spec);
                request.params.put("track_id", String.valueOf(id));
                request.params.put("provider", provider);
                service.dispatchRequest("radio_like", request, new BooleanCallback(responseCallback));
            }
        }
    }
}
