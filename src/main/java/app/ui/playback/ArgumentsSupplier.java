package app.ui.playback;

import j.a.j0.o_2;
import j.a.t_2;

/**
 * Supplies the fragment's arguments as an optional, empty when no arguments were set.
 */
public final class ArgumentsSupplier implements o_2 {
	public final VideoHeaderFragment2 fragment;

	public ArgumentsSupplier(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object get() {
		return t_2.h(this.fragment.getArguments());
	}
}
