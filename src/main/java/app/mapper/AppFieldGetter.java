package app.mapper;

import com.prinorix.app.App;

import j.a.j0.g_2;

/**
 * Maps an App to its activityTracker field; the cast fails for any other input.
 */
public final class AppFieldGetter implements g_2 {
    public static final AppFieldGetter INSTANCE = new AppFieldGetter();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        return ((App) obj).activityTracker;
    }
}
