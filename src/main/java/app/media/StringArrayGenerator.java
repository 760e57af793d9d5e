/*
 * Array factory for stream toArray that returns a String array of the requested size.
 */
package app.media;

public final class StringArrayGenerator implements java8.util.function.IntFunction {
    public static final StringArrayGenerator INSTANCE = new StringArrayGenerator();

    @Override
    public final Object apply(int size) {
        return new String[size];
    }
}
