/*
 * Marker interface that adds nothing to Entitlement2's single isEntitled check.
 */
package app.analytics;

public interface Entitlement extends Entitlement2 {
}
