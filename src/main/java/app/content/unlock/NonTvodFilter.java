package app.content.unlock;

import j.a.j0.n_2;

/**
 * Keeps every permission except the exact string "TVOD".
 */
public final class NonTvodFilter implements n_2 {
    public static final NonTvodFilter INSTANCE = new NonTvodFilter();

    @Override
    public final boolean test(Object obj) {
        return !"TVOD".equals((String) obj);
    }
}
