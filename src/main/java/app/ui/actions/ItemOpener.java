/*
 * Consumer that opens the section held at construction on the main activity it receives, through
 * openSection.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section;

import java8.util.function.Consumer;

public final class ItemOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).openSection(this.section);
    }

    public ItemOpener(Section section) {
        this.section = section;
    }

    public final Section section;
}
