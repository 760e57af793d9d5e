package app.columns;

import android.os.Bundle;

import app.config.ContentSection;

import java8.util.function.Function;

/**
 * Makes the page of a showcase column: a {@link ShowcaseVideoFragment} carrying the column's
 * section under "key_column". The items style it is given has already been checked.
 */
public final class ColumnFragmentFactory implements Function<String, ColumnPageFragment> {
    public final ContentSection section;

    public ColumnFragmentFactory(ContentSection section) {
        this.section = section;
    }

    @Override
    public ColumnPageFragment apply(String itemsStyle) {
        ShowcaseVideoFragment fragment = new ShowcaseVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_column", section);
        fragment.setArguments(bundle);
        return fragment;
    }
}
