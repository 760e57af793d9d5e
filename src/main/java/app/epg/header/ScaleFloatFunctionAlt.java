package app.epg.header;

import com.prinorix.ui.view.custom.CodesButton;

import j.a.j0.g_2;

/**
 * Same multiply-by-factor mapping as ScaleFloatFunction; the base size read is likewise unused.
 */
public final class ScaleFloatFunctionAlt implements g_2<Float, Float> {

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
