package app.content;

import j.a.j0.b;

/**
 * Merge function for duplicate keys: the second value always replaces the first.
 */
public final class SecondValueMerger implements b {

    public static final SecondValueMerger instance = new SecondValueMerger();

    @Override
    public Object a(final Object o, final Object o2) {
        final String first = (String) o;
        return (String) o2;
    }
}
