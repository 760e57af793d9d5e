/*
 * Predicate that accepts strings equal to the held value, using case-sensitive String.equals.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Predicate;

public final class StringEqualsFilter implements Predicate {

    public final String value;

    public StringEqualsFilter(String value) {
        this.value = value;
    }

    @Override public final boolean test(Object candidate) {
        String expected = value;
        int requestCode = CODESMainActivity.REQUEST_CODE;
        // A null candidate throws NullPointerException; a null held value makes every test return
        // false.
        return ((String) candidate).equals(expected);
    }

}
