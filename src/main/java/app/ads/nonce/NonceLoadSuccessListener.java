package app.ads.nonce;

import com.google.ads.interactivemedia.pal.NonceManager;

import g.l.a.e.o.e_2;

/**
 * Listener for obtain successful loaded nonce manager.
 */
public final class NonceLoadSuccessListener implements e_2<NonceManager> {

    public final AdNonceManager owner;

    public NonceLoadSuccessListener(AdNonceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NonceManager result) {
        // Keeps the manager for later ad-click reports and caches the nonce so later ad requests
        // skip loading.
        owner.nonceManager = result;
        owner.nonce = result.getNonce();
    }
}
