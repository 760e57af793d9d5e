/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary.model.exposed;

import java.util.Map;

public class SPConsents {

    private final Gdpr gdpr;

    public SPConsents(Gdpr gdpr) {
        this.gdpr = gdpr;
    }

    /** The GDPR part; null when no GDPR campaign answered. */
    public Gdpr getGdpr() {
        return gdpr;
    }

    @Override
    public String toString() {
        return "SPConsents(gdpr=" + gdpr + ")";
    }

    /** The GDPR campaign's answer. */
    public static class Gdpr {
        private final GdprConsent consent;

        public Gdpr(GdprConsent consent) {
            this.consent = consent;
        }

        public GdprConsent getConsent() {
            return consent;
        }
    }

    /** The TCF string and the grant of each vendor. */
    public static class GdprConsent {
        private final String euconsent;
        private final Map<String, GDPRPurposeGrants> grants;

        public GdprConsent(String euconsent, Map<String, GDPRPurposeGrants> grants) {
            this.euconsent = euconsent;
            this.grants = grants;
        }

        public String getEuconsent() {
            return euconsent;
        }

        public Map<String, GDPRPurposeGrants> getGrants() {
            return grants;
        }
    }
}
