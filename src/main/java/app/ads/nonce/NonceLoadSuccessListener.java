/*
 * Stores a loaded PAL nonce manager and its nonce on the owning AdNonceManager, whose later
 * generateNonce calls and ad-click reports read them.
 */
package app.ads.nonce;

import com.google.ads.interactivemedia.pal.NonceManager;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Listener for obtain successful loaded nonce manager.
 */
public final class NonceLoadSuccessListener implements OnSuccessListener<NonceManager> {

    public final AdNonceManager owner;

    public NonceLoadSuccessListener(AdNonceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NonceManager result) {
        owner.nonceManager = result;
        owner.nonce = result.getNonce();
    }
}
