package app.columns;

import androidx.core.util.Pair;

import app.config.ContentSection;

import java8.util.function.Function;

/**
 * Maps a column to its pager header entry: the title first and the icon name second.
 */
public final class ColumnTitleIconFunction implements Function<Object, Pair<String, String>> {
    public static final ColumnTitleIconFunction INSTANCE = new ColumnTitleIconFunction();

    @Override
    public Pair<String, String> apply(Object item) {
        ContentSection column = (ContentSection) item;
        return new Pair<>(column.getTitle(), column.getIcon());
    }
}
