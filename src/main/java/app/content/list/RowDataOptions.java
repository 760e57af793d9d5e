package app.content.list;

import com.prinorix.entity.defines.ItemsStyle;

import app.config.ContentSection;
import app.config.SectionSummary;

/**
 * How a row of content is to be drawn: the section it shows and the flags that pick each item's
 * card. The list fragments fill it in and hand it to {@link RowBinder#bind}.
 */
public class RowDataOptions {

    /** The section the row shows; null for rows built outside a section. */
    public ContentSection section;
    public Float scaleFactor;

    public boolean showDetails;
    public boolean showSubtitle;
    public boolean showProgress;
    public boolean showLoading;
    public boolean showHeader;
    public boolean showHeaders;
    public boolean showFooters;
    public boolean showSuggested;
    public boolean showDate;
    public boolean showDuration;
    public boolean showTitle;
    public boolean showTitles;
    public boolean showImages;
    public boolean showBadges;
    public boolean showDescriptions;
    public boolean grid;
    public boolean simple;
    public boolean collectionMode;
    public boolean linearStyle;
    public boolean assetsRow;
    public boolean assetsStyle;
    public boolean searchRow;
    public boolean epgWithSegments;
    public boolean segmentsEndpoint;
    /** Set for gridded EPG rows, whose cells are sized by their time slots. */
    public boolean nestedScrollDisabled;
    public boolean fullWidth;
    public boolean focusable;
    public boolean autoPlay;
    public boolean selectable;
    public boolean clickable;
    public boolean fixedSize;
    public boolean hasDivider;
    public boolean wrapContent;
    public boolean enableAnimations;
    public boolean enableDividers;

    public String title;
    public String header;
    public String headerText;
    public String emptyMessage;

    public RowDataOptions(ContentSection section) {
        this.section = section;
    }

    /**
     * True when the section's items are laid out as showcases.
     */
    public boolean isShowcase() {
        return section != null && section.getSectionInfo()
                .map(SectionSummary::getItemsStyle)
                .filter(ItemsStyle::isShowcases)
                .isPresent();
    }
}
