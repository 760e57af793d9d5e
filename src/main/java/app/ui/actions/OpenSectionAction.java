/*
 * Opens a section on the held activity: clears the fragments, marks the section selected in the
 * navigator, shows it, and records its key as the drawer's current section.
 */
package app.ui.actions;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

import app.cast.section.SectionFragment2;
import app.tabs.MainDrawer;
import app.config.Section;

import java8.util.function.Consumer;

public final class OpenSectionAction implements Consumer {

    public final CODESMainActivity activity;
    public final boolean replace;

    public OpenSectionAction(CODESMainActivity activity, boolean replace) {
        this.activity = activity;
        this.replace = replace;
    }

    @Override public final void accept(Object value) {
        CODESMainActivity target = activity;
        boolean replaceSection = replace;
        Section section = (Section) value;
        // Clearing first means the section starts from an empty fragment stack.
        target.clearFragments();
        target.navigator.sectionState.select(section);
        // Layout-only sections are pushed as a SectionFragment2 titled by the section, and their
        // linear position is updated; with replace set, or for other sections, showSection is used
        // instead.
        if (section.isLayoutOnly() && !replaceSection) {
            target.pushFragment(new SectionFragment2(), section.getTitle());
            target.linearModel.updateLastPosition(section);
        } else {
            target.showSection(section);
        }
        ((MainDrawer) App.instance.component.getTimers()).currentSection = section.getSection();
    }

}
