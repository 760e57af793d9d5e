/*
 * Predicate that matches sections whose key is radio, ignoring letter case.
 */
package app.ui.actions;

import app.config.Section;

import java8.util.function.Predicate;

public final class RadioSectionFilter implements Predicate {

    public static final RadioSectionFilter INSTANCE = new RadioSectionFilter();

    @Override public final boolean test(Object value) {
        Section section = (Section) value;
        // A null section or a null key gives false; equalsIgnoreCase also accepts "Radio" or
        // "RADIO".
        return section != null && "radio".equalsIgnoreCase(section.getSection());
    }

}
