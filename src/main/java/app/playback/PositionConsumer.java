/*
 * Forwards each reported playback position to the AdRequestManager captured at construction.
 */
package app.playback;

import java8.util.function.Consumer;

public final class PositionConsumer implements Consumer<Long> {

    public final AdRequestManager presenter;

    public PositionConsumer(AdRequestManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long position) {
        presenter.onPosition(position);
    }
}
