package app.cast.section;

import android.view.ViewGroup;

import com.estrellatv.R;

import app.core.config.AppConstants;
import app.config.ContentSection;
import app.config.SectionSummary;
import app.epg.header.GriddedEpgScheduleHeader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Adds one row fragment per section, tagged by its parameters so a section is never added twice.
 */
public final class RowFragmentAdder implements j.a.j0.d {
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

		if (fragment.getChildFragmentManager().I(section.getParameters().toString()) == null) {

			// Level above 0 marks segment endpoints as EPG; above 2 also turns on channel numbers
			// and the schedule header.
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

				fragment.previewPlayer = new GriddedEpgScheduleHeader(fragment.getContext(), fragment.sectionData.isEPGChannelNumbersEnabled(), fragment.sectionData.getEPGScheduleHeaderScaleFactor());

				ViewGroup parent = (ViewGroup) fragment.headerSpace.getParent();
				// Index 1 places the header just after the parent's first child.
				parent.addView(fragment.previewPlayer, 1);
			}

			// A zero timestamp means not loaded; it is set in seconds.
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

			if (!fragment.sectionData.isEPG()) {
				// Add the row fragment right away
				f.p.b.z fragmentManager = fragment.getChildFragmentManager();
				f.p.b.a ft = new f.p.b.a(fragmentManager);

				ft.h(
						R.id.rows,
						fragment.createRowFragment(counter.getAndIncrement(), section),
						section.getParameters().toString(),
						1
				);

				// Commits the transaction without waiting for it to run.
				ft.e();

			} else {
				// EPG row fragments are collected instead of being added here
				fragment.rowFragments.add(fragment.createRowFragment(counter.getAndIncrement(), section));
			}
		}
	}
}
