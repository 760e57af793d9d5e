package app.ui.playback;

import com.prinorix.ui.CODESMainActivity;

/**
 * Casts an activity to the main activity; meant to follow the matching type predicate.
 */
public final class ToMainActivityFunction implements j.a.j0.g_2 {
    public static final ToMainActivityFunction INSTANCE = new ToMainActivityFunction();

    @Override
    public final Object apply(Object obj) {
        f.p.b.m_2 activity = (f.p.b.m_2) obj;
        return (CODESMainActivity) activity;
    }
}
