/*
 * Final subclass of BaseHolder that adds no fields or behavior.
 */
package app.pairs;

public final class DefaultHolder extends BaseHolder {
}
