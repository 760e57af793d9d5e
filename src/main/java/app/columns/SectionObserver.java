package app.columns;

import androidx.lifecycle.Observer;

import app.config.Section;
import app.config.SectionSummary;

/**
 * Follows the selected section: the showcase players of a column run only while the section the
 * column belongs to is the selected one.
 */
public final class SectionObserver implements Observer<Section> {
    public final ShowcaseVideoFragment fragment;

    public SectionObserver(ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Section section) {
        String columnSection = fragment.column == null ? null : fragment.column.getSectionInfo()
                .map(SectionSummary::getName)
                .orElse(null);
        if (section != null && columnSection != null && columnSection.equals(section.getSection())) {
            fragment.initPlaybackIfEmpty();
        } else {
            fragment.destroyShowcaseVideoFragments();
        }
    }
}
