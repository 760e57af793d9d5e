/*
 * Handles a poll vote response: on success it stores the gamification state and user info and logs
 * a success event. On a request error it logs a failure event. Either way it tells the presenter
 * the vote finished.
 */
package app.playback;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.network.content.VoteContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.playback.access.UserSession;
import app.analytics.EventLogger;
import app.network.MessagesListener;
import app.network.ResponseResult;

public final class VoteResultHandler implements MessagesListener {

    public final AdRequestManager presenter;

    public VoteResultHandler(AdRequestManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ResponseResult responseResult) {
        try {
            // getOrThrow throws DataRequestException on failure, sending control to the catch
            // block.
            VoteContent content = (VoteContent) responseResult.getOrThrow();
            // value held by the optional, null when absent
            Gamification gamification = content.getGamification().orElse(null);
            if (gamification != null) {
                GamificationStateConsumer.INSTANCE.accept(gamification);
            }
            UserInfo rawUser = content.getUserInfo();
            if (rawUser != null) {
                // The session user is replaced only when the response includes user info.
                UserSession.setCurrentUser(rawUser);
            }
            // The discovery component must be an EventLogger, or this cast throws.
            EventLogger tracker = (EventLogger) App.instance.component.getDiscovery();
            tracker.trackEventWithParam(R.string.event_poll_vote_successful, "correct", content.getCorrect());
        } catch (DataRequestException e) {
            EventLogger tracker = (EventLogger) App.instance.component.getDiscovery();
            tracker.trackEventResource(R.string.event_poll_vote_failed);
            e.printStackTrace();
        } finally {
            // Runs in finally, so the presenter is notified even when another exception escapes
            // the try.
            presenter.onVoteFinished();
        }
    }
}
