/*
 * Runnable that tells a section layout's listener which section is current.
 */
package app.tv.ui;

import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;

public final class SectionCallback implements Runnable {
	public final TVSectionLinearLayout section;

	public SectionCallback(TVSectionLinearLayout section) {
		this.section = section;
	}

	@Override
	public final void run() {
		TVSectionLinearLayout section = this.section;
		// The listener and section are read when run executes, so the current section at that
		// moment is reported; with no listener nothing happens.
		final TVSectionLinearLayout.SectionListener listener = section.sectionListener;
		if (listener != null) {
			listener.onSectionSelected(section.currentSection);
		}
	}
}
