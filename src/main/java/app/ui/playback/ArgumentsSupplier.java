/*
 * Supplies the fragment's arguments bundle wrapped in an Optional, which is empty when no
 * arguments were set.
 */
package app.ui.playback;

import java8.util.function.Supplier;
import java8.util.Optional;

public final class ArgumentsSupplier implements Supplier {
	public final VideoHeaderFragment2 fragment;

	public ArgumentsSupplier(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object get() {
		return Optional.ofNullable(this.fragment.getArguments());
	}
}
