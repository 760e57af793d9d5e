/*
 * Turns a Section into a header entry that pairs its title with its icon. The title is upper-cased
 * when the owner's columnsEnabled flag is set; SectionsPagerFragment maps each section through
 * this.
 */
package app.ui.sections;

import androidx.core.util.Pair;

import app.config.Section;

import java8.util.function.Function;

public final class SectionTitleMapper implements Function {
    public final SectionsPagerFragment owner;

    public SectionTitleMapper(SectionsPagerFragment sectionPagerFragment) {
        this.owner = sectionPagerFragment;
    }

    @Override
    public final Object apply(Object obj) {
        SectionsPagerFragment sectionsPagerFragment = this.owner;
        Section section = (Section) obj;
        return new Pair<>(sectionsPagerFragment.columnsEnabled ? section.getSection().toUpperCase() : section.getSection(), section.getIcon());
    }
}
