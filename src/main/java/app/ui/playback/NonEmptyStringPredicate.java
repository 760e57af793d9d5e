package app.ui.playback;

import android.text.TextUtils;

import j.a.j0.n_2;

/**
 * Passes only strings that are neither null nor empty, so no blank URL is loaded.
 */
public final class NonEmptyStringPredicate implements n_2 {
	public static final NonEmptyStringPredicate instance =
		new NonEmptyStringPredicate();

	@Override
	public final boolean test(Object arg) {
		String str = (String) arg;
		int i = VideoHeaderFragment2.INITIAL_POSITION;
		return !TextUtils.isEmpty(str);
	}
}
