/*
 * Empty marker type; CastPlayer and CastLaunchListener cast each such callback to PlaybackScreen.
 */
package cast.connect;

public interface PlaybackCallback {
}
