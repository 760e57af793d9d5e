package app.ui.actions;

import f.p.b.z;

import j.a.j0.n_2;

/**
 * True when the fragment manager's back stack has at least one entry.
 */
public final class BackStackNotEmptyPredicate implements n_2 {
    public static final BackStackNotEmptyPredicate INSTANCE = new BackStackNotEmptyPredicate();

    @Override
    public final boolean test(Object obj) {
        return ((z) obj).K() > 0;
    }
}
