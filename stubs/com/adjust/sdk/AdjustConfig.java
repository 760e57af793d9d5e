/*
 * Stand-in for the Adjust attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final Context context;
    public final String appToken;
    public final String environment;
    public boolean costDataInAttribution;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void enableCostDataInAttribution() {
        costDataInAttribution = true;
    }
}
