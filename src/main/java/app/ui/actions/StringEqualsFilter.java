package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import j.a.j0.n_2;

/**
 * Passes strings equal to the value given at construction; a null candidate throws.
 */
public final class StringEqualsFilter implements n_2 {

    public final String value;

    public StringEqualsFilter(String value) {
        this.value = value;
    }

    @Override public final boolean test(Object candidate) {
        String expected = value;
        int requestCode = CODESMainActivity.REQUEST_CODE;
        return ((String) candidate).equals(expected);
    }

}
