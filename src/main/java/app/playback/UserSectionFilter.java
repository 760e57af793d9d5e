/*
 * Matches sections whose name is "user", ignoring case.
 */
package app.playback;

import app.config.Section;

import java8.util.function.Predicate;

public final class UserSectionFilter implements Predicate<Section> {

    public static final UserSectionFilter INSTANCE = new UserSectionFilter();

    @Override
    public boolean test(Section section) {
        // Calling equalsIgnoreCase on the literal makes a null section name give false rather than
        // throw.
        return "user".equalsIgnoreCase(section.getSection());
    }
}
