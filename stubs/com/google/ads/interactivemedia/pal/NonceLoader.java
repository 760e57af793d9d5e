/*
 * Stand-in for the Google PAL SDK (com.google.android.gms:play-services-pal), which the registry
 * does not serve. There is no ad server to ask, so every load completes at once with a manager
 * whose nonce is empty; the app then sends its ad tag URL unchanged.
 */
package com.google.ads.interactivemedia.pal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Loads the nonce manager for a request.
 */
public class NonceLoader {

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        return Tasks.forResult(new NonceManager(""));
    }
}
