package app.ui.actions;

import app.config.Section;

import j.a.j0.n_2;

/**
 * Passes only non-null sections whose type is "radio", ignoring case.
 */
public final class RadioSectionFilter implements n_2 {

    public static final RadioSectionFilter INSTANCE = new RadioSectionFilter();

    @Override public final boolean test(Object value) {
        Section section = (Section) value;
        return section != null && "radio".equalsIgnoreCase(section.getSection());
    }

}
