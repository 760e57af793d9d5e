/*
 * Joins the prefix and a Long id with a slash, e.g. prefix users and id 42 give users/42.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class PathFormatter implements Function {
    public final String prefix;

    public PathFormatter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Object apply(Object arg0) {
        return String.format("%1$s/%2$s", prefix, (Long)arg0);
    }
}
