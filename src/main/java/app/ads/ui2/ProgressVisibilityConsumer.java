/*
 * Given cue controls, detaches them from the ads fragment's player view and then makes that view
 * visible again (0 is View.VISIBLE).
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

public final class ProgressVisibilityConsumer implements Consumer {
	public final AdsVideoFragment binding;

	public ProgressVisibilityConsumer(AdsVideoFragment binding) {
		this.binding = binding;
	}

	@Override
	public final void accept(Object obj) {
		AdsVideoFragment binding = this.binding;
		((CueControls) obj).detachView(binding.playerView);
		binding.playerView.setVisibility(0);
	}
}
