/*
 * Empty marker interface; ForegroundTracker is the implementation shown here.
 */
package app.foreground;

public interface ForegroundObserver {
}
