/*
 * Multiplies an Integer by the scale, or by 1 when the scale is null, and truncates toward zero,
 * e.g. 101 at 0.5 gives 50.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class ScaleMapper implements Function {
    public final Float scale;

    public ScaleMapper(Float scale) {
        this.scale = scale;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object arg0) {
        return (int)((Integer)arg0 * (scale != null ? scale : 1));
    }
}
