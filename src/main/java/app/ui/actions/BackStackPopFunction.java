package app.ui.actions;

import f.p.b.z;

import j.a.j0.g_2;

/**
 * Returns the topmost back stack entry; callers must ensure the stack is non-empty, as with
 * BackStackNotEmptyPredicate.
 */
public final class BackStackPopFunction implements g_2 {
    public static final BackStackPopFunction INSTANCE = new BackStackPopFunction();

    @Override
    public final Object apply(Object obj) {
        z fragmentManager = (z) obj;
        return fragmentManager.J(fragmentManager.K() - 1);
    }
}
