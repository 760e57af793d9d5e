package app.deeplink;

import j.a.j0.Consumer;

public final class ContentViewRefresher implements Consumer {
    public static final ContentViewRefresher INSTANCE = new ContentViewRefresher();

    @Override
    public final void accept(Object listener) {
        ((ActivityRoutes) listener).openEasterEgg();
    }
}
