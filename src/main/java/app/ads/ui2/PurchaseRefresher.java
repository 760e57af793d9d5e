/*
 * Stateless shared Consumer that calls refresh on the AdRequestManager it receives; any other
 * argument type throws ClassCastException.
 */
package app.ads.ui2;

import app.playback.AdRequestManager;

import java8.util.function.Consumer;

public final class PurchaseRefresher implements Consumer {
    public static final PurchaseRefresher INSTANCE = new PurchaseRefresher();

    @Override
    public final void accept(Object audioTracks) {
        ((AdRequestManager) audioTracks).refresh();
    }
}
