/*
 * Turns a Float fraction into a whole percent, truncating toward zero: 0.456 gives 45.
 */
package app.media;

public final class PercentFunction implements java8.util.function.Function {
    public static final PercentFunction INSTANCE = new PercentFunction();

    @Override
    public final Object apply(Object value) {
        return (int) ((Float) value * 100.0f);
    }
}
