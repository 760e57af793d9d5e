package app.ads.nonce;

import g.l.a.e.o.d;

/**
 * Listener for obtain nonce manager exception; failures are ignored.
 */
public final class NonceLoadFailureListener implements d {

    /**
     * Shared stateless instance. After a failure the nonce stays empty, and the completion
     * listener then sends the URL unchanged.
     */
    public static final NonceLoadFailureListener instance = new NonceLoadFailureListener();

    @Override
    public void onFailure(Exception exception) {
    }
}
