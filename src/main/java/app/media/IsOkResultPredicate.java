package app.media;

/**
 * Despite its name, matches a grant result of -1, meaning denied.
 */
public final class IsOkResultPredicate implements j.a.j0.j_2 {
    public static final IsOkResultPredicate INSTANCE = new IsOkResultPredicate();

    @Override
    public final boolean a(int grantResult) {
        return grantResult == -1;
    }
}
