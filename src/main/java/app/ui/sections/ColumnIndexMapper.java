/*
 * Maps the configured header shadow color for SectionsPagerFragment: when ViewUtils.isDarkColor
 * reports the owner's toolbar style as dark the result is -1, otherwise the input Integer is
 * returned unchanged.
 */
package app.ui.sections;

import app.cast.section.ToolBarFragment;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class ColumnIndexMapper implements Function {
    public final SectionsPagerFragment owner;

    public ColumnIndexMapper(SectionsPagerFragment columnToolBarFragment) {
        this.owner = columnToolBarFragment;
    }

    @Override
    public final Object apply(Object obj) {
        ToolBarFragment columnToolBarFragment = this.owner;
        Integer num = (Integer) obj;
        return Integer.valueOf(ViewUtils.isDarkColor(columnToolBarFragment.toolBarStyle) ? -1 : num.intValue());
    }
}
