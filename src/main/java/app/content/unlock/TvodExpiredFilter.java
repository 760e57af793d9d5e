package app.content.unlock;

import j.a.j0.n_2;

/**
 * Matches any permission containing "TVOD_EXP", such as "TVOD_EXP_12".
 */
public final class TvodExpiredFilter implements n_2 {
    public static final TvodExpiredFilter INSTANCE = new TvodExpiredFilter();

    @Override
    public final boolean test(Object obj) {
        return ((String) obj).contains("TVOD_EXP");
    }
}
