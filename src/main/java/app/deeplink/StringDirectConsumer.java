package app.deeplink;

import java8.util.function.Consumer;

/**
 * Passes the captured string to the routes listener.
 */
public final class StringDirectConsumer implements Consumer {

    public final String text;

    public StringDirectConsumer(String text) {
        this.text = text;
    }

    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openStringDirect(text);
    }
}
