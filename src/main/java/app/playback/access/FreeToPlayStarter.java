/*
 * Runnable that marks free-to-play as started on the given session, passing the application
 * instance as the context.
 */
package app.playback.access;

import com.prinorix.app.App;

public final class FreeToPlayStarter implements Runnable {
    public final FreeToPlaySession session;

    @Override
    public final void run() {
        this.session.markFreeToPlayStarted(App.instance);
    }

    public FreeToPlayStarter(FreeToPlaySession freeToPlaySession) {
        this.session = freeToPlaySession;
    }
}
