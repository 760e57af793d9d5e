/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary.creation;

import android.app.Activity;

import com.sourcepoint.cmplibrary.SpClient;
import com.sourcepoint.cmplibrary.SpConsentLib;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;

public final class FactoryKt {

    private FactoryKt() {
    }

    public static SpConsentLib makeConsentLib(SpConfig config, Activity activity, SpClient client) {
        return new SpConsentLib(config, activity, client);
    }
}
