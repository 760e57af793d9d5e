/*
 * Serialises a CueRequest to JSON with the presenter's jsonHelper and routes it through the Router
 * as a "request//" sequence, logging at debug level on each run.
 */
package app.playback.presenter;

import com.prinorix.entity.cues.CueRequest;

import app.deeplink.Router;

public final class CueLogConsumer implements java8.util.function.Consumer {
    public final PlaybackPresenter presenter;

    public CueLogConsumer(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackPresenter playbackPresenter = this.presenter;
        CueRequest request = (CueRequest) obj;
        timber.log.Timber.d("runLogCue", new Object[0]);
        Router.routeSequence("request//" + playbackPresenter.jsonHelper.toJson(request));
    }
}
