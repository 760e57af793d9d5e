package app.message.dialog;

import app.config.RemoteConfig;
import com.prinorix.entity.row.Gamification;

/**
 * Ignores the config value it receives and returns the message's own gamification data, which may
 * be empty.
 */
public final class GamificationMapper implements java8.util.function.Function<RemoteConfig, java8.util.Optional<Gamification>> {
    @java.lang.Override
    public final java8.util.Optional<Gamification> apply(RemoteConfig remoteConfig) {
        final MessageDialogFragment dialog = this.dialog;
        return dialog.message.getGamification();
    }

    public final MessageDialogFragment dialog;

    public GamificationMapper(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
