/*
 * Dialog button that logs, disconnects the fragment's cast manager and then reports a false
 * connection result to the fragment, in that order.
 */
package app.cast.section;

import android.content.DialogInterface;

import java.util.Objects;

public final class DisconnectClickListener implements DialogInterface.OnClickListener
{
    private final SectionFragment owner;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        SectionFragment fragment = owner;
        // A null owner throws here, before anything is logged or disconnected.
        Objects.requireNonNull( fragment );
        timber.log.Timber.d( "unregistered connection", new Object[0] );
        fragment.castManager.disconnect();
        fragment.handleConnectionResult( false );
    }

    public DisconnectClickListener( SectionFragment fragment )
    {
        owner = fragment;
    }
}
