/*
 * Multiplies each input by an integer factor and truncates toward zero: factor 3 turns 2.5 into 7,
 * and -2.5 into -7.
 */
package app.epg.header;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import java8.util.function.Function;

public final class IntScaleFunction implements Function<Float, Integer> {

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
