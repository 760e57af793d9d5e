package app.ui.actions;

import j.a.j0.g_2;

/**
 * Maps an Integer n to (int)(2n + offset); e.g. n 10, offset 3.7 gives 23, truncated toward zero.
 */
public final class ScaleFunction implements g_2 {
    public final float offset;

    public ScaleFunction(float offset) {
        this.offset = offset;
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) ((((Integer) obj).intValue() * 2) + this.offset));
    }
}
