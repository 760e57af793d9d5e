/*
 * Handles the answer to RadioManager.requestAdvance. A successful response with at least one track
 * makes the first track current, refreshes the station view when one is attached and passes the
 * track to startTrack; an empty list changes nothing. A failed request is sorted by phrases in its
 * message. With a view attached, the fragment shows a message and in most cases stops playback;
 * without one, messages go out on EventBus and the manager is disposed. Too Many Requests never
 * disposes or stops, though with a view attached a playing stream is toggled.
 */
package app.radio;

import com.prinorix.app.App;
import com.prinorix.entity.RadioTrack;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.event.BooleanHolder;
import app.event.LabelHolder;
import app.radio.station.ConfirmClickListener;
import app.radio.station.RadioStationFragment;
import app.download.ui.ViewUtils;
import app.network.DataListener;
import app.network.DataResponse;

import java.util.List;

import timber.log.Timber;

public final class RadioRequestCallback implements DataListener {

    public final RadioManager radioManager;

    public RadioRequestCallback(RadioManager radioManager) {
        this.radioManager = radioManager;
    }

    @Override
    public void onResult(DataResponse response) {
        RadioManager radioManager = this.radioManager;
        try {
            // getOrThrow raises DataRequestException for a failed request, which sends control to
            // the catch block below.
            List<RadioTrack> tracks = ((DataContent<RadioTrack>) response.getOrThrow()).getObjects();

            if (tracks.size() > 0) {

                // Only the first track is used; any further tracks in the list are dropped.
                RadioState.setCurrentTrack(tracks.get(0));

                if (radioManager.view != null) {
                    ((RadioStationFragment) radioManager.view).updateInfoUI(false);
                }
                RadioState.getCurrentTrack().getTrackUrl();
                radioManager.startTrack(RadioState.getCurrentTrack());
            }
        } catch (DataRequestException ex) {

            if (radioManager.view != null) {

                String msg = ex.getMessage() != null ? ex.getMessage() : "";
                RadioStationFragment fragment = (RadioStationFragment) radioManager.view;
                Timber.w("parseError: %s ", msg);
                // Errors are matched by substring of the exception message. A null message is
                // treated as empty.
                if (msg.contains("Too Many Devices")) {
                    ViewUtils.showMessage(fragment.getActivity(), R.string.not_premium_title, R.string.radio_concurrent_user);
                    fragment.stopPlayback();
                } else if (msg.contains("Trial Has Expired")) {
                    // The title and text strings are joined with one space into a single message.
                    String text = fragment.getString(R.string.radio_expired_title) + " "
                            + fragment.getString(R.string.radio_expired_text);
                    ViewUtils.showTextMessage(fragment.getActivity(), R.string.not_premium_title, text);
                    fragment.stopPlayback();
                } else if (msg.contains("General Error")) {
                    ViewUtils.showMessage(fragment.getActivity(), R.string.not_premium_title, R.string.network_problems);
                    fragment.stopPlayback();
                } else if (msg.contains("Too Many Requests")) {
                    // Too Many Requests does not call stopPlayback: it toggles through the current
                    // stream manager only if the fragment is playing, then refreshes the info UI.
                    ViewUtils.showMessage(fragment.getActivity(), R.string.not_premium_title, R.string.radio_skip);
                    if (fragment.playing) {
                        RadioState.getStreamManager().toggle();
                    }
                    fragment.updateInfoUI(false);
                } else if (fragment.getActivity() != null) {
                    ViewUtils.showMessageWithAction(fragment.getActivity(), R.string.not_premium_title, msg,
                            new ConfirmClickListener(fragment));
                } else {
                    ViewUtils.showToast(App.instance.getApplicationContext(), msg, 0);
                    fragment.stopPlayback();
                }

            } else {

                // Without a view, results are posted on the default EventBus for any subscriber.
                String msg = ex.getMessage() != null ? ex.getMessage() : "";
                Timber.w("parseError: %s ", msg);
                // Too Many Requests only posts the skip label; nothing is disposed.
                if (msg.contains("Too Many Requests")) {
                    String message = App.instance.getString(R.string.radio_skip);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LabelHolder(R.string.not_premium_title, message));
                } else {
                    String message = msg;
                    // Known phrases are replaced by string resources; any other message, such as
                    // one reading Bad Token, is posted unchanged.
                    if (msg.contains("Too Many Devices")) {
                        message = App.instance.getString(R.string.radio_concurrent_user);
                    } else if (msg.contains("Trial Has Expired")) {
                        message = App.instance.getString(R.string.radio_expired_title) + " " + App.instance.getString(R.string.radio_expired_text);
                    } else if (msg.contains("General Error")) {
                        message = App.instance.getString(R.string.network_problems);
                    }
                    LabelHolder labelHolder = new LabelHolder(R.string.not_premium_title, message);
                    org.greenrobot.eventbus.EventBus.getDefault().post(labelHolder);
                    // The false BooleanHolder follows the label and comes before dispose clears
                    // the playing state.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanHolder(false));
                    radioManager.dispose(true);
                }
            }
            // Runs for every failure, after whichever branch was taken.
            ex.printStackTrace();
        }
    }
}
