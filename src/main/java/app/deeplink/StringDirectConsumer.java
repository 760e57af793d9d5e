package app.deeplink;

import j.a.j0.d;

/**
 * Passes the captured string to the routes listener.
 */
public final class StringDirectConsumer implements d {

    public final String text;

    public StringDirectConsumer(String text) {
        this.text = text;
    }

    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openStringDirect(text);
    }
}
