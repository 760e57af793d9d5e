/*
 * Stand-in for the Google PAL SDK (com.google.android.gms:play-services-pal), which the registry
 * does not serve. There is no ad server to ask, so every load completes at once with a manager
 * holding a new opaque nonce of its own making, which the app puts into its ad tag URL.
 */
package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Loads the nonce manager for a request.
 */
public class NonceLoader {

    public NonceLoader(Context context, ConsentSettings consentSettings) {
    }

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        return Tasks.forResult(new NonceManager(UUID.randomUUID().toString().replace("-", "")));
    }
}
