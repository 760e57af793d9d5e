/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary;

import android.view.View;

import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure;
import com.sourcepoint.cmplibrary.model.ConsentAction;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import org.json.JSONObject;

public interface SpClient {
    void onError(Throwable throwable);

    void onNativeMessageReady(MessageStructure message, NativeMessageController controller);

    void onMessageReady(JSONObject message);

    void onConsentReady(SPConsents consent);

    void onUIReady(View view);

    ConsentAction onAction(View view, ConsentAction consentAction);

    void onUIFinished(View view);

    void onSpFinished(SPConsents consents);

    void onNoIntentActivitiesFound(String url);
}
