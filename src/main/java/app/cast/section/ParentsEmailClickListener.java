/*
 * Dialog button that reopens the setup activity's parents email prompt, whichever button index it
 * receives.
 */
package app.cast.section;

import android.content.DialogInterface;

public final class ParentsEmailClickListener implements DialogInterface.OnClickListener
{
    private final SetupActivity owner;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        owner.showParentsEmailDialog();
    }

    public ParentsEmailClickListener( SetupActivity activity )
    {
        owner = activity;
    }
}
