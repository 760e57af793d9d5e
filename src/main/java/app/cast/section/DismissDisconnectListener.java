/*
 * Stops cast device discovery whenever its dialog is dismissed, whether through a button, a cancel
 * or a call to dismiss.
 */
package app.cast.section;

import android.content.DialogInterface;

public final class DismissDisconnectListener implements DialogInterface.OnDismissListener
{
    private final SectionFragment owner;

    @Override
    public final void onDismiss( DialogInterface dialog )
    {
        owner.castManager.stopDiscovery();
    }

    public DismissDisconnectListener( SectionFragment fragment )
    {
        owner = fragment;
    }
}
