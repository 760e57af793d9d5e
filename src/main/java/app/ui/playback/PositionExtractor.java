/*
 * Reads the int position argument from a bundle and returns it boxed as an Integer; a missing key
 * gives 0, as Bundle.getInt does.
 */
package app.ui.playback;

import android.os.Bundle;

import java8.util.function.Function;

public final class PositionExtractor implements Function {
	public static final PositionExtractor instance =
		new PositionExtractor();

	@Override
	public final Object apply(Object arg) {
		Bundle args = (Bundle) arg;
		int i = VideoHeaderFragment2.INITIAL_POSITION;
		return args.getInt("position");
	}
}
