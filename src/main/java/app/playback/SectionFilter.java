package app.playback;

import app.config.Section;

import j.a.j0.n_2;

public final class SectionFilter implements n_2<Section> {

    public final String section;

    public SectionFilter(String section) {
        this.section = section;
    }

    @Override
    public boolean test(Section section) {
        // A null filter name matches no section; otherwise the names match ignoring case.
        return this.section != null && this.section.equalsIgnoreCase(section.getSection());
    }
}
