/*
 * Int predicate that is true only for -1; PermissionRequester counts these results and treats zero
 * matches as granted.
 */
package app.media;

public final class IsOkResultPredicate implements java8.util.function.IntPredicate {
    public static final IsOkResultPredicate INSTANCE = new IsOkResultPredicate();

    @Override
    public final boolean test(int grantResult) {
        return grantResult == -1;
    }
}
