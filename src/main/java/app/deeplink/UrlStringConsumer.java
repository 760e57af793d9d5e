package app.deeplink;

import java8.util.function.Consumer;

public final class UrlStringConsumer implements Consumer {
    public final String value;

    @Override
    public final void accept(Object listener) {
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openUrlString(value);
    }

    public UrlStringConsumer(String value) {
        this.value = value;
    }
}
