package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section;

import j.a.j0.d;

public final class ItemOpener implements d {
    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).openSection(this.section);
    }

    public ItemOpener(Section section) {
        this.section = section;
    }

    public final Section section;
}
