package app.ads.ui2;

import app.playback.AdRequestManager;

import j.a.j0.d;

/**
 * Stateless callback that refreshes the AdRequestManager it is given; the shared instance can be
 * reused.
 */
public final class PurchaseRefresher implements d {
    public static final PurchaseRefresher INSTANCE = new PurchaseRefresher();

    @Override
    public final void accept(Object audioTracks) {
        ((AdRequestManager) audioTracks).refresh();
    }
}
