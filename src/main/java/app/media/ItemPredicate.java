/*
 * Generic single-method test on one value, usable as a lambda target.
 */
package app.media;

@FunctionalInterface
public interface ItemPredicate<T> {
    boolean test(T value);
}
