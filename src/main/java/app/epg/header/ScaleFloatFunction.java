/*
 * Scales each input by the float factor given at construction, so factor 1.5 turns 10 into 15; the
 * factor never changes.
 */
package app.epg.header;

import com.prinorix.ui.view.custom.CodesButton;

import java8.util.function.Function;

public final class ScaleFloatFunction implements Function<Float, Float> {

    public final float factor;

    public ScaleFloatFunction(float factor) {
        this.factor = factor;
    }

    @Override
    public final Float apply(Float value) {
        int baseSize = CodesButton.BASE_SIZE;
        return value * factor;
    }
}
