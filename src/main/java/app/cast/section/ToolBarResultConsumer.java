package app.cast.section;

import app.config.ImageFrame;
import app.epg.header.GamificationBadgeView;

import java8.util.function.Consumer;

/**
 * Binds each emitted ImageFrame to the badge view together with the section and position held by
 * the fragment.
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
        this.handler.bind((ImageFrame) v, this.model.section, this.model.position);
    }

    public ToolBarResultConsumer(SectionFragment model, GamificationBadgeView handler)
    {
        this.model = model;
        this.handler = handler;
    }
}
