/*
 * Marker type with no members; ConsentStatus.merge treats every non-null value as a ConsentStatus.
 */
package consent;

public interface ConsentState {
}
