/*
 * Maps a string to a URL by appending it to the fixed account prefix; the shared INSTANCE holds no
 * state.
 */
package app.ui.actions;

import java8.util.function.Function;

public final class AccountUrlMapper implements Function {

    public static final AccountUrlMapper INSTANCE = new AccountUrlMapper();

    @Override public final Object apply(Object value) {
        // The input must be a String, or the cast throws ClassCastException; a null input appends
        // the text "null".
        return new StringBuilder("https://account.").append((String) value).toString();
    }

}
