/*
 * Stateless dialog button handler, shared as INSTANCE, that cancels the dialog, so any cancel
 * listener registered on it runs before the dialog is dismissed.
 */
package app.cast.section;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        int unlockCode = SectionFragment.DEFAULT_VALUE;
        dialog.cancel();
    }

    public CancelClickListener()
    {
    }
}
