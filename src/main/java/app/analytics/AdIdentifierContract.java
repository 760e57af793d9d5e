/*
 * Declares no members; AdIdentifierStore is the one type shown implementing it.
 */
package app.analytics;

public interface AdIdentifierContract {
}
