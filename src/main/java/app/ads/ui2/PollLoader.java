/*
 * Runs when media controls reach a poll fragment: it logs an analytics event and binds the
 * fragment's content. If no choice has been selected yet, it resets the poll state and requests
 * the poll from the router, passing the current video's id and type, and hands the reply to a
 * PollResponseCallback.
 */
package app.ads.ui2;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Poll;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.network.ApiCallbacks;
import app.playback.control.MediaControls;
import app.playback.control.PlayerControls;

import java8.util.function.Consumer;

final class PollLoader implements Consumer<MediaControls> {
    private final PollFragment owner;

    PollLoader(PollFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(MediaControls control) {
        final PollFragment owner = this.owner;
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_poll_loaded);
        owner.bindContent();

        if (owner.selectedChoice == null) {
            // The poll is read into a local before resetPollState runs, so the request uses the
            // value held on entry.
            Poll item = owner.poll;
            owner.resetPollState();

            // request
            String videoId = null;
            String videoType = null;
            Video parent = owner.getPlaybackOptional().map(PlayerControls::getVideo).orElse(null);
            if (parent != null) {
                videoId = parent.getPrimaryId();
                videoType = parent.getType();
            }
            ApiCallbacks repository = App.instance.component.router;
            repository.getPoll(item.getPrimaryId(), item.getPollMode(), videoId, videoType, new PollResponseCallback(owner));
        }
    }
}
