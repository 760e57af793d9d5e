/*
 * Subtracts a fixed int offset from a Long, e.g. 5000 with offset 1000 gives 4000; null input
 * throws.
 */
package app.media;

public final class OffsetSubtractFunction implements java8.util.function.Function {
    public final int offset;

    public OffsetSubtractFunction(int offset) {
        this.offset = offset;
    }

    @Override
    public final Object apply(Object param) {
        int offset = this.offset;
        return (Long) param - offset;
    }
}
