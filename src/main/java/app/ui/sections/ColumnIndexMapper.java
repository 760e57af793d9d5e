package app.ui.sections;

import app.cast.section.ToolBarFragment;

import app.core.ui.utils.ViewUtils;

import j.a.j0.g_2;

/**
 * Replaces the given color with -1 when the toolbar style is dark; otherwise passes it through.
 */
public final class ColumnIndexMapper implements g_2 {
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
