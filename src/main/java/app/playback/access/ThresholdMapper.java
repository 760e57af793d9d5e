package app.playback.access;

import j.a.j0.g_2;

/**
 * Yields true when the given integer is at or above the threshold; for example threshold 5 gives 5
 * to true and 4 to false.
 */
public final class ThresholdMapper implements g_2 {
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
