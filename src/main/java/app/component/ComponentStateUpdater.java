/*
 * A consumer that getCastSession applies to the remote config: when hasVizbeeId() is true, it puts
 * a NoOpCastManager into the components' castSession field.
 */
package app.component;

import cast.connect.CastSessionApi;
import app.init.NoOpCastManager;
import app.config.RemoteConfig;

import java8.util.function.Consumer;

public final class ComponentStateUpdater implements Consumer {
    public final AppComponents components;

    public ComponentStateUpdater(AppComponents components) {
        this.components = components;
    }

    /** Swaps the cast session for a no-op manager when the remote config asks for it. */
    @Override
    public final void accept(Object obj) {
        AppComponents components = this.components;
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        // Without that id, the session is left untouched, including any no-op manager installed on
        // an earlier call.
        if (remoteConfig.hasVizbeeId()) {
            CastSessionApi session = components.castSession;
            // A null session also fails instanceof, so the session is replaced unless it is
            // already a no-op manager, and repeated calls keep the same one.
            if (!(session instanceof NoOpCastManager) || session == null) {
                components.castSession = null;
                components.castSession = new NoOpCastManager();
            }
        }
    }
}
