package app.columns;

import app.config.ContentSection;
import app.config.Section;
import app.config.SectionSummary;

import java8.util.function.Consumer;

/**
 * Stamps a column of the pager with its parent section's name, items style and showcase start
 * index, so the column page can tell its style and where to start.
 */
public final class ColumnLoadConsumer implements Consumer<Object> {
    public final PagerFragment fragment;

    public ColumnLoadConsumer(PagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object item) {
        ContentSection column = (ContentSection) item;
        Section section = fragment.pagerSection;
        column.setSectionInfo(new SectionSummary(section.getSection(), section.getItemsStyle(),
                section.getShowcaseStartIndex(), column.isEPG(), Boolean.FALSE, Boolean.FALSE));
    }
}
