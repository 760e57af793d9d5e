/*
 * Matches sections whose name equals a fixed name, ignoring case.
 */
package app.playback;

import app.config.Section;

import java8.util.function.Predicate;

public final class SectionFilter implements Predicate<Section> {

    public final String section;

    public SectionFilter(String section) {
        this.section = section;
    }

    @Override
    public boolean test(Section section) {
        // A null filter name matches nothing; the parameter shadows the field, hence the explicit
        // this.
        return this.section != null && this.section.equalsIgnoreCase(section.getSection());
    }
}
