package app.deeplink;

import j.a.j0.Consumer;

public final class StringOnlyConsumer implements Consumer {
    public final String value;

    @Override
    public final void accept(Object listener) {
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openStringOnly(value);
    }

    public StringOnlyConsumer(String path) {
        this.value = path;
    }
}
