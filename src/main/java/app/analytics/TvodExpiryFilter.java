package app.analytics;

import j.a.j0.n_2;

/**
 * Matches strings equal to "TVOD_EXP", case ignored; a non-string input fails the cast.
 */
public final class TvodExpiryFilter implements n_2 {
    public static final TvodExpiryFilter INSTANCE = new TvodExpiryFilter();

    @Override
    public final boolean test(Object obj) {
        return ((String) obj).equalsIgnoreCase("TVOD_EXP");
    }
}
