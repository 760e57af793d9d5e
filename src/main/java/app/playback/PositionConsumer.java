package app.playback;

import j.a.j0.d;

/**
 * Forwards each position value to the presenter.
 */
public final class PositionConsumer implements d<Long> {

    public final AdRequestManager presenter;

    public PositionConsumer(AdRequestManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long position) {
        presenter.onPosition(position);
    }
}
