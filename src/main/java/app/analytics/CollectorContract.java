/*
 * Declares no members; CollectorState is the one type shown implementing it.
 */
package app.analytics;

public interface CollectorContract {
}
