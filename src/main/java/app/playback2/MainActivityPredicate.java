package app.playback2;

import com.prinorix.ui.CODESMainActivity;

import f.p.b.m_2;

import j.a.j0.n_2;

/**
 * Passes only activities that are CODESMainActivity; a null input yields false.
 */
public final class MainActivityPredicate implements n_2 {
    public static final MainActivityPredicate INSTANCE = new MainActivityPredicate();

    @Override
    public final boolean test(Object o) {
        m_2 activity = (m_2) o;
        int i = SimplePlaybackFragment.screenWidth;
        return activity instanceof CODESMainActivity;
    }
}
