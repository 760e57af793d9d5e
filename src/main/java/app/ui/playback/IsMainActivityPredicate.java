package app.ui.playback;

import com.prinorix.ui.CODESMainActivity;

/**
 * Filters for activities that are the main activity, so that the later cast cannot fail.
 */
public final class IsMainActivityPredicate implements j.a.j0.n_2 {
    public static final IsMainActivityPredicate INSTANCE = new IsMainActivityPredicate();

    @Override
    public final boolean test(Object obj) {
        f.p.b.m_2 activity = (f.p.b.m_2) obj;
        return activity instanceof CODESMainActivity;
    }
}
