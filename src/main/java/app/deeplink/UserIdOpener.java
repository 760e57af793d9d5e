package app.deeplink;

import app.media.TriConsumer;

public final class UserIdOpener implements TriConsumer {
    public static final UserIdOpener INSTANCE = new UserIdOpener();

    @Override
    public final void accept(Object arg1, Object arg2, Object listener) {
        String userId = (String) arg1;
        String second = (String) arg2;
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openUserId(userId);
    }
}
