package app.playback;

import j.a.j0.n_2;

/**
 * Accepts values at or below the limit, including equal ones.
 */
public final class MaxTimePredicate implements n_2<Long> {

    public final long time;

    public MaxTimePredicate(long time) {
        this.time = time;
    }

    @Override
    public boolean test(Long aLong) {
        return aLong <= time;
    }
}
