/*
 * Turns one ContentSection into a row fragment of a TvSectionFragment, skipping any section whose
 * parameters string already tags a child fragment. It first applies the EPG level to the section
 * and the fragment's shared sectionData, builds the schedule header with the first row, and stamps
 * and summarizes the section. It then either commits the row at once or, when the section data is
 * EPG, queues it in rowFragments. The shared rowCounter numbers rows in call order.
 */
package app.cast.section;

import android.view.ViewGroup;

import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.config.ContentSection;
import app.config.SectionSummary;
import app.epg.header.GriddedEpgScheduleHeader;

import java.util.concurrent.atomic.AtomicInteger;

public final class RowFragmentAdder implements java8.util.function.Consumer {
	public final TvSectionFragment fragment;
	public final AtomicInteger rowCounter;

	public RowFragmentAdder(TvSectionFragment fragment, AtomicInteger rowCounter) {
        this.fragment = fragment;
        this.rowCounter = rowCounter;
    }

	@Override
	public final void accept(Object item) {
		TvSectionFragment fragment = this.fragment;
		AtomicInteger counter = this.rowCounter;

		ContentSection section = (ContentSection) item;

		// A skipped duplicate does not advance the counter.
		if (fragment.getChildFragmentManager().findFragmentByTag(section.getParameters().toString()) == null) {

			// Level above 0 marks getvideosegments sections as EPG; above 2 also turns on channel
			// numbers and the schedule header for the whole section data.
			if (AppConstants.epgLevel.intValue() > 0) {
				if (section.getEndpoint().equals("getvideosegments")) {
					section.setEpg("YES");
				}

				if (AppConstants.epgLevel.intValue() > 2) {
					fragment.sectionData.setEPGChannelNumbersEnabled(true);
					fragment.sectionData.setEPGScheduleHeaderEnabled(true);
				}
			}

			// The EPG schedule header is created once, with the first row
			if (counter.get() == 0 &&
					fragment.sectionData.isEPGScheduleHeaderEnabled() &&
					fragment.sectionData.isEPG() &&
					fragment.previewPlayer == null) {

				// Inserted at index 1 of the header space's parent; the previewPlayer null check
				// keeps it from being added twice.
				fragment.previewPlayer = new GriddedEpgScheduleHeader(fragment.getContext(), fragment.sectionData.isEPGChannelNumbersEnabled(), fragment.sectionData.getEPGScheduleHeaderScaleFactor());

				ViewGroup parent = (ViewGroup) fragment.headerSpace.getParent();
				parent.addView(fragment.previewPlayer, 1);
			}

			// Stored in seconds and set only while still zero, so a reloaded section keeps its
			// first time.
			if (section.getLoadedTimeStamp().longValue() == 0L) {
				section.setLoadedTimeStamp(System.currentTimeMillis() / 1000L);
			}

			section.setSectionInfo(new SectionSummary(
					fragment.sectionData.getSection(),
					fragment.sectionData.getItemsStyle(),
					fragment.sectionData.getShowcaseStartIndex(),
					section.isEPG(),
					fragment.sectionData.isEPGChannelNumbersEnabled(),
					fragment.sectionData.isEPGScheduleHeaderEnabled()
			));

			section.applyInPlayerMediaIds();

			// Chooses by the fragment's section data, not by this section's own EPG flag.
			if (!fragment.sectionData.isEPG()) {
				// Add the row fragment right away
				androidx.fragment.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
				androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();

				// getAndIncrement gives rows indexes 0, 1, 2 in the order sections arrive.
				ft.add(
						R.id.rows,
						fragment.createRowFragment(counter.getAndIncrement(), section),
						section.getParameters().toString());

				ft.commit();

			} else {
				// EPG row fragments are collected instead of being added here
				fragment.rowFragments.add(fragment.createRowFragment(counter.getAndIncrement(), section));
			}
		}
	}
}
