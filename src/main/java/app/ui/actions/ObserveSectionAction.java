/*
 * Consumer that publishes a section to the held activity's section model, so observers of that
 * model see it.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section;

import java8.util.function.Consumer;

public final class ObserveSectionAction implements Consumer {

    public final CODESMainActivity activity;

    public ObserveSectionAction(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override public final void accept(Object value) {
        CODESMainActivity target = activity;
        Section section = (Section) value;
        // The value must be a Section; a null value is passed straight through to setSection.
        target.getSectionModel().setSection(section);
    }

}
