package app.epg.header;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import j.a.j0.g_2;

/**
 * Multiplies the float by an int factor and truncates toward zero; the base size is unused.
 */
public final class IntScaleFunction implements g_2<Float, Integer> {

    public final int factor;

    public IntScaleFunction(int factor) {
        this.factor = factor;
    }

    @Override
    public final Integer apply(Float value) {
        int baseSize = CodesFieldLayout.BASE_SIZE;
        return (int) (factor * value);
    }
}
