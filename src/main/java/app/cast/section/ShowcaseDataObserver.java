/*
 * Reacts to Section updates for a TvSectionFragment. The first update copies the model's current
 * section into sectionData, schedules the focus index, refreshes the toolbar and loads the
 * section. Later updates reset the preview player when the title changes and refresh it otherwise.
 */
package app.cast.section;

import app.config.Section;

public final class ShowcaseDataObserver implements androidx.lifecycle.Observer {

	public final TvSectionFragment fragment;

	public ShowcaseDataObserver(TvSectionFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onChanged(Object item) {
		TvSectionFragment fragment = this.fragment;
		Section updated = (Section) item;
		Section current = fragment.sectionData;
		if (current == null) {
			// Initializing Showcase Screen
			fragment.sectionData = fragment.rowsModel.sectionLiveData.getValue();

			// EPG sections focus index 1 and others 300, applied one second later.
			final int index = updated.isEPG().booleanValue() ? 1 : 300;
			fragment.sectionLayout.postDelayed(new DelayedIndexSetter(fragment, index), 1000L);

			if (fragment.toolBar != null) {
                fragment.toolBar.refresh();
            }

			fragment.loadSection();

		} else if (!current.getTitle().equals(updated.getTitle())) {
            if (fragment.previewPlayer != null) {
                fragment.previewPlayer.reset();
            }
        } else {
            if (fragment.previewPlayer != null) {
                fragment.previewPlayer.refresh();
            }
        }
	}
}
