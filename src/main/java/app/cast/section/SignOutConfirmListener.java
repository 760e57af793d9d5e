/*
 * Runs the same steps as SignOutClickListener: disconnects the fragment's cast manager, then calls
 * onCastButtonClicked, for any button index.
 */
package app.cast.section;

import android.content.DialogInterface;

public final class SignOutConfirmListener implements DialogInterface.OnClickListener
{
    private final SectionFragment owner;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        SectionFragment fragment = owner;
        fragment.castManager.disconnect();
        fragment.onCastButtonClicked();
    }

    public SignOutConfirmListener( SectionFragment fragment )
    {
        owner = fragment;
    }
}
