/*
 * Formats a string with the holder's action text color, read from the holder at each call rather
 * than when the mapper is built.
 */
package app.feed.cards;

import java8.util.function.Function;

import app.download.ui.ViewUtils;

public final class ContentTextMapper implements Function {
    public final UserHeaderHolder holder;

    public ContentTextMapper(UserHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object apply(Object arg0) {
        ContentRowHolder rowHolder = holder;
        return ViewUtils.formatText((String)arg0, rowHolder.actionTextColor);
    }
}
