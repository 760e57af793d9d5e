package app.ui.sections;

import f.j.m.c;

import app.config.Section;

import j.a.j0.g_2;

/**
 * Turns a section into a title/icon pair, upper-casing the title when the owner's uppercase flag
 * is set.
 */
public final class SectionTitleMapper implements g_2 {
    public final SectionsPagerFragment owner;

    public SectionTitleMapper(SectionsPagerFragment sectionPagerFragment) {
        this.owner = sectionPagerFragment;
    }

    @Override
    public final Object apply(Object obj) {
        SectionsPagerFragment sectionsPagerFragment = this.owner;
        Section section = (Section) obj;
        return new c<>(sectionsPagerFragment.columnsEnabled ? section.getSection().toUpperCase() : section.getSection(), section.getIcon());
    }
}
