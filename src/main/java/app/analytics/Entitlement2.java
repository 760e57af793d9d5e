/*
 * Declares the isEntitled check used by AppsFlyerTracker and EntitlementChecks.
 */
package app.analytics;

public interface Entitlement2 {
    boolean isEntitled();
}
