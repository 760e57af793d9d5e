package app.ads.ui2;

import app.playback.AdRequestManager;

import j.a.j0.Function;
import j.a.k0.b2;

/**
 * True when the ad stream's count is above zero.
 */
final class PlayCountFilter implements Function<AdRequestManager, Boolean> {
    static final PlayCountFilter INSTANCE = new PlayCountFilter();

    @Override
    public Boolean apply(AdRequestManager adRequestManager) {
        return ((b2) adRequestManager.getAdStream()).C() > 0L;
    }
}
