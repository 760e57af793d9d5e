package app.deeplink;

import java8.util.function.Consumer;

public final class StringTargetConsumer implements Consumer {
    public final String value;

    @Override
    public final void accept(Object listener) {
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openStringTarget(value);
    }

    public StringTargetConsumer(String value) {
        this.value = value;
    }
}
