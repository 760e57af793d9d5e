/*
 * Rejects a value equal to ZERO_VALUE, so a zero progress fill color counts as unset and the theme
 * color is used.
 */
package app.message.dialog;

import java8.util.function.Predicate;

public final class NonZeroPredicate implements Predicate<Integer> {
    @java.lang.Override
    public final boolean test(Integer value) {
        return value != MessageDialogFragment.ZERO_VALUE;
    }

    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();
}
