/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.model.exposed.MessageType;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;

public class SpConsentLib {

    public final SpConfig config;
    public final Activity activity;
    public final SpClient client;
    public boolean disposed;

    public SpConsentLib(SpConfig config, Activity activity, SpClient client) {
        this.config = config;
        this.activity = activity;
        this.client = client;
    }

    /** There is no message to show: consent is reported ready, without GDPR data. */
    public void loadMessage() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!disposed) {
                SPConsents consents = new SPConsents(null);
                client.onConsentReady(consents);
                client.onSpFinished(consents);
            }
        });
    }

    /** There is no privacy manager to show: the consent stays as it was and is reported ready. */
    public void loadPrivacyManager(String pmId, CampaignType campaignType, MessageType messageType) {
        loadMessage();
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void removeView(View view) {
        view.setVisibility(View.GONE);
    }

    public void dispose() {
        disposed = true;
    }
}
