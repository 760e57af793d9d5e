/*
 * Maps an Integer to whether it reaches the stored threshold, inclusively: with threshold 3, input
 * 3 gives true and 2 gives false.
 */
package app.playback.access;

import java8.util.function.Function;

public final class ThresholdMapper implements Function {
    public final int threshold;

    public ThresholdMapper(int i) {
        this.threshold = i;
    }

    @Override
    public final Object apply(Object o) {
        Integer num = (Integer) o;
        return Boolean.valueOf(num.intValue() >= this.threshold);
    }
}
