/*
 * Stateless consumer that signals session start to each playback session listener it is given.
 */
package app.playback;

import java8.util.function.Consumer;

public final class PlaybackStartAction implements Consumer<AdRequestManager.PlaybackSessionListener> {

    public static final PlaybackStartAction INSTANCE = new PlaybackStartAction();

    @Override
    public void accept(AdRequestManager.PlaybackSessionListener observer) {
        observer.onSessionStarted();
    }
}
