/*
 * Runnable that hands Boolean.TRUE to a ToolsTrackingConsumer when the theme enables the TV side
 * menu and ParentFragmentPredicate accepts it, and otherwise does nothing.
 */
package app.cast.section;

import app.config.ThemeConfig;

public final class StartupLoader implements Runnable
{
    private final BaseShowcaseFragment target;

    @Override
    public final void run()
    {
        BaseShowcaseFragment fragment = target;
        int unlockCode = BaseShowcaseFragment.DEFAULT_INDEX;
        // An absent config, a false or null flag, or a rejecting predicate each leave the Optional
        // empty; because of the filter order, the predicate only ever sees true.
        java8.util.Optional source = fragment.mainSource
                .map( ThemeConfig::isTvSideMenuEnabled )
                .filter( Boolean.TRUE::equals )
                .filter( new ParentFragmentPredicate( fragment ) );
        ToolsTrackingConsumer action = new ToolsTrackingConsumer( fragment );
        Object value = source.orElse(null);

        if( value != null )
        {
            action.accept( value );
        }
    }

    public StartupLoader( BaseShowcaseFragment fragment )
    {
        target = fragment;
    }
}
