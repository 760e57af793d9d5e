/*
 * Same as ScaleFloatFunction: returns the input times a fixed float factor, so factor 0.5 maps 8
 * to 4.
 */
package app.epg.header;

import com.prinorix.ui.view.custom.CodesButton;

import java8.util.function.Function;

public final class ScaleFloatFunctionAlt implements Function<Float, Float> {

    public final float factor;

    public ScaleFloatFunctionAlt(float factor) {
        this.factor = factor;
    }

    @Override
    public final Float apply(Float value) {
        int baseSize = CodesButton.BASE_SIZE;
        return value * factor;
    }
}
