/*
 * Handles the segment-content response by publishing its objects, with the next and previous
 * links, to the playlist manager as a SegmentHolder. It then starts the segments timer only when
 * at least one object came back. A request error is printed and nothing is published.
 */
package app.playback.presenter;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataListener;
import app.network.DataResponse;
import app.playback.access.SegmentFinder;

public final class ContentLoadCallback implements DataListener {
    public final PlaybackPresenter presenter;

    public ContentLoadCallback(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public final void onResult(DataResponse dataResponse) {
        PlaybackPresenter playbackPresenter = this.presenter;
        try {
            DataContent dataContent = (DataContent) dataResponse.getOrThrow();
            playbackPresenter.playbackController.playlistManager.setValue(new SegmentFinder.SegmentHolder(dataContent.getObjects(), dataContent.getNext(), dataContent.getPrevious()));
            // A null or empty object list still replaces the playlist value but schedules no
            // timer.
            if (dataContent.getObjects() != null && !dataContent.getObjects().isEmpty()) {
                playbackPresenter.scheduleSegmentsTimer();
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
