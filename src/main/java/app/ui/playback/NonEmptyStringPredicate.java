/*
 * Accepts a string only when it is neither null nor empty, since TextUtils.isEmpty treats both
 * alike; it drops missing thumbnail URLs.
 */
package app.ui.playback;

import android.text.TextUtils;

import java8.util.function.Predicate;

public final class NonEmptyStringPredicate implements Predicate {
	public static final NonEmptyStringPredicate instance =
		new NonEmptyStringPredicate();

	@Override
	public final boolean test(Object arg) {
		String str = (String) arg;
		int i = VideoHeaderFragment2.INITIAL_POSITION;
		return !TextUtils.isEmpty(str);
	}
}
