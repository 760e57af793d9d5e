/*
 * Declares an empty public interface with no methods in this package.
 */
package ads.playback;

public interface AdsLifecycleListener {
}
