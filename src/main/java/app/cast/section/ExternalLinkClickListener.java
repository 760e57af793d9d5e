/*
 * Routes a menu entry's link when the view is clicked.
 */
package app.cast.section;

import android.view.View;

import app.config.MenuEntry;
import app.deeplink.Router;
import app.playback.access.UserSession;

public final class ExternalLinkClickListener implements View.OnClickListener
{
    private final MenuEntry link;

    @Override
    public final void onClick( View view )
    {
        MenuEntry entry = link;
        int unlockCode = SectionFragment.DEFAULT_VALUE;

        // The authenticated link is used only when the user is logged in and the entry has an
        // authenticated variant; logged-out users, and entries without that variant, fall back to
        // the plain link.
        if( UserSession.isLoggedIn() && entry.getAuthenticated() != null )
        {
            Router.routeSequence( entry.getAuthenticated().getLink() );
        }
        else
        {
            Router.routeSequence( entry.getLink() );
        }
    }

    public ExternalLinkClickListener( MenuEntry entry )
    {
        link = entry;
    }
}
