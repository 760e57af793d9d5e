/*
 * Clamps a Float to zero or above; NaN and negative zero fail the less-than test and pass through
 * unchanged.
 */
package app.media;

public final class NonNegativeFunction implements java8.util.function.Function {
    public static final NonNegativeFunction INSTANCE = new NonNegativeFunction();

    @Override
    public final Object apply(Object value) {
        Float number = (Float) value;
        return !(number.floatValue() < 0.0f) ? number.floatValue() : 0.0f;
    }
}
