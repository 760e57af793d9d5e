/*
 * Reacts to section changes from the shared view model and ignores null sections. When the
 * free-to-play session applies to the new section, it posts a header attach task to the header's
 * view. That task then wires the segment finder and metadata observers after the current UI pass;
 * requireView throws if the header has no view.
 */
package app.ui.playback;

import app.config.Section;
import app.playback.access.FreeToPlaySession;

import java.util.Objects;

import androidx.lifecycle.Observer;

public final class SectionObserver implements Observer {
	public final VideoHeaderFragment header;

	public SectionObserver(VideoHeaderFragment header) {
		this.header = header;
	}

	@Override
	public final void onChanged(Object obj) {
		VideoHeaderFragment header = this.header;
		Section arg = (Section) obj;
		int i = VideoHeaderFragment.defaultIndex;
		Objects.requireNonNull(header);
		if (arg == null) {
			return;
		}
		if (FreeToPlaySession.INSTANCE.isFreeToPlayFor(arg.getSection())) {
			header.requireView().post(new HeaderAttachTask(header));
		}
	}
}
