package app.playback;

import app.config.Section;

import j.a.j0.n_2;

/**
 * Matches sections named "user", ignoring case.
 */
public final class UserSectionFilter implements n_2<Section> {

    public static final UserSectionFilter INSTANCE = new UserSectionFilter();

    @Override
    public boolean test(Section section) {
        return "user".equalsIgnoreCase(section.getSection());
    }
}
