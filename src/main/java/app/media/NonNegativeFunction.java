package app.media;

/**
 * Clamps negative values to 0. NaN is passed through, because NaN < 0 is false.
 */
public final class NonNegativeFunction implements j.a.j0.g_2 {
    public static final NonNegativeFunction INSTANCE = new NonNegativeFunction();

    @Override
    public final Object apply(Object value) {
        Float number = (Float) value;
        return !(number.floatValue() < 0.0f) ? number.floatValue() : 0.0f;
    }
}
