package app.deeplink;

import java8.util.function.Consumer;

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
