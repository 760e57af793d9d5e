package app.deeplink;

import java8.util.function.Consumer;

public final class ContentViewRefresher implements Consumer {
    public static final ContentViewRefresher INSTANCE = new ContentViewRefresher();

    @Override
    public final void accept(Object listener) {
        ((ActivityRoutes) listener).openEasterEgg();
    }
}
