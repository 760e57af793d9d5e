/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: this holds what a session is made with.
 */
package com.iab.omid.library.examplepartner.adsession;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner, the OM SDK script and the verification scripts a native session is made with.
 */
public final class AdSessionContext {

    private final Partner partner;
    private final String omidJsScript;
    private final List<VerificationScriptResource> resources;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, String omidJsScript, List<VerificationScriptResource> resources,
                             String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.omidJsScript = omidJsScript;
        this.resources = new ArrayList<>(resources);
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScript,
                                                                List<VerificationScriptResource> resources,
                                                                String contentUrl, String customReferenceData) {
        if (partner == null || omidJsScript == null || resources == null) {
            throw new IllegalArgumentException("partner, script and resources are required");
        }
        return new AdSessionContext(partner, omidJsScript, resources, contentUrl, customReferenceData);
    }
}
