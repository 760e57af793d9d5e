package app.cast.section;

import app.config.ImageFrame;
import app.epg.header.GamificationBadgeView;

import java8.util.function.Consumer;

/**
 * Lays out each emitted ImageFrame in the badge view with the button size and margin held by the
 * fragment.
 */
public final class ToolBarResultConsumer
        implements Consumer
{
    public final SectionFragment model;
    public final GamificationBadgeView handler;

    @Override
    public final void accept(Object v)
    {
        // The cast fails at runtime if the stream emits anything other than an ImageFrame.
        this.handler.layoutIcon((ImageFrame) v, this.model.buttonSize, this.model.buttonMargin);
    }

    public ToolBarResultConsumer(SectionFragment model, GamificationBadgeView handler)
    {
        this.model = model;
        this.handler = handler;
    }
}
