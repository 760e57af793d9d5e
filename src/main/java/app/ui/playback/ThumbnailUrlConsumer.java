/*
 * Loads a given thumbnail URL into the fragment's player image through the app's image loader; a
 * null fragment makes requireNonNull throw before any loading.
 */
package app.ui.playback;

import com.prinorix.app.App;

import java.util.Objects;

import java8.util.function.Consumer;

public final class ThumbnailUrlConsumer implements Consumer {
	public final VideoHeaderFragment2 fragment;

	public ThumbnailUrlConsumer(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object obj) {
		VideoHeaderFragment2 fragment = this.fragment;
		String arg = (String) obj;
		Objects.requireNonNull(fragment);
		App.instance.component.getImageLoader().load(arg,
			fragment.playerImage);
	}
}
