/*
 * Declares no members; FacebookLoginManager is the one type shown implementing it.
 */
package app.analytics;

public interface LoginContract {
}
