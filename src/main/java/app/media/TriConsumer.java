/*
 * Functional interface consuming three values of independent types and returning nothing.
 */
package app.media;

@FunctionalInterface
public interface TriConsumer<T, U, R> {
    void accept(T t, U u, R r);
}
