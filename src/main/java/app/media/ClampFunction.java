/*
 * Caps a Float at 1 with no lower bound, so 1.5 yields 1.0 while 0.4 and -0.2 pass through
 * unchanged.
 */
package app.media;

public final class ClampFunction implements java8.util.function.Function {

    public static final ClampFunction INSTANCE = new ClampFunction();

    @Override
    public Object apply(Object value) {
        Float fraction = (Float) value;
        return fraction > 1 ? 1 : fraction;
    }
}
