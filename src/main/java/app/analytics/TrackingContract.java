/*
 * Adds no members of its own beyond those inherited from Entitlement2.
 */
package app.analytics;

public interface TrackingContract extends Entitlement2 {
}
