/*
 * Control listener that ignores every position update; constructing it only logs one line.
 */
package app.init;

import cast.connect.ControlListener;

public final class NoOpSessionListener implements ControlListener {
    public NoOpSessionListener() {
        timber.log.Timber.i("Initialized");
    }

    @Override
    public void onVideoPositionChanged(long position) {

    }
}
