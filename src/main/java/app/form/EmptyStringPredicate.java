/*
 * True only when the string argument equals ""; the cast to String throws for arguments of other
 * types.
 */
package app.form;

public final class EmptyStringPredicate implements java8.util.function.Predicate {

    public static final EmptyStringPredicate instance = new EmptyStringPredicate();

    @Override
    public final boolean test(Object o) {
        String s = (String) o;
        return s.equals("");
    }

}
