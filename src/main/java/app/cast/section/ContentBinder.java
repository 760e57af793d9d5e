/*
 * Lays out a badge icon for each image frame it receives.
 */
package app.cast.section;

import app.config.ImageFrame;
import app.epg.header.GamificationBadgeView;

import java8.util.function.Consumer;

public final class ContentBinder implements Consumer
{
    private final SectionFragment owner;
    private final GamificationBadgeView binder;

    @Override
    public final void accept( Object value )
    {
        SectionFragment fragment = owner;
        ImageFrame frame = (ImageFrame) value;

        // buttonSize and buttonMargin are read from the fragment on every call rather than
        // captured at construction, so changes made after this binder is created still apply.
        binder.layoutIcon(frame, fragment.buttonSize, fragment.buttonMargin);
    }

    public ContentBinder( SectionFragment fragment, GamificationBadgeView badgeView )
    {
        owner = fragment;
        binder = badgeView;
    }
}
