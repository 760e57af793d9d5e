package app.playback;

import j.a.j0.g_2;

/**
 * True only when the value is strictly below the threshold; equal gives false.
 */
public final class BelowTimeFunction implements g_2<Long, Boolean> {

    public final long threshold;

    public BelowTimeFunction(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public Boolean apply(Long aLong) {
        return aLong < threshold;
    }
}
