/*
 * Declares no members; FacebookLoginCallback casts it to AbstractFormFragment on error.
 */
package app.analytics;

public interface LoginTarget {
}
