/*
 * Shared function reporting whether a List is non-empty, applied after Optional chains have
 * already dropped nulls.
 */
package app.playback.access;

import java.util.List;

import java8.util.function.Function;

public final class NonEmptyListMapper implements Function {
    public static final NonEmptyListMapper INSTANCE = new NonEmptyListMapper();

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        return !list.isEmpty();
    }
}
