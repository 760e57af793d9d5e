/*
 * Doubles an Integer, adds the offset, and truncates toward zero; for example, 5 with offset 1.5
 * gives 10 + 1.5 = 11.5, which becomes 11.
 */
package app.ui.actions;

import java8.util.function.Function;

public final class ScaleFunction implements Function {
    public final float offset;

    public ScaleFunction(float offset) {
        this.offset = offset;
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) ((((Integer) obj).intValue() * 2) + this.offset));
    }
}
