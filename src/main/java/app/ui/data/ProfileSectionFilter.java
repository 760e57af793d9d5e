package app.ui.data;

import app.config.ContentSection;
import app.config.Section;

import java8.util.function.Predicate;

/**
 * Passes the sections that hold a "profile" item, the place where the current user's own profile
 * is shown.
 */
public final class ProfileSectionFilter implements Predicate<Section> {
    public static final ProfileSectionFilter INSTANCE = new ProfileSectionFilter();

    @Override
    public boolean test(Section section) {
        if (section == null || section.getItems() == null) {
            return false;
        }
        for (ContentSection item : section.getItems()) {
            if ("profile".equalsIgnoreCase(item.getType())) {
                return true;
            }
        }
        return false;
    }
}
