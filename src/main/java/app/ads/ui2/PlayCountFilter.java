/*
 * Reports whether the manager's ad stream holds at least one element; count() is terminal, so that
 * stream instance is consumed.
 */
package app.ads.ui2;

import app.playback.AdRequestManager;

import java8.util.function.Function;
import java8.util.stream.Stream;

final class PlayCountFilter implements Function<AdRequestManager, Boolean> {
    static final PlayCountFilter INSTANCE = new PlayCountFilter();

    @Override
    public Boolean apply(AdRequestManager adRequestManager) {
        return ((Stream) adRequestManager.getAdStream()).count() > 0L;
    }
}
