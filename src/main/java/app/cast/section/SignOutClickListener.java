/*
 * Dialog button that disconnects the fragment's cast manager and then calls onCastButtonClicked,
 * in that order, whichever button index it receives.
 */
package app.cast.section;

import android.content.DialogInterface;

public final class SignOutClickListener implements DialogInterface.OnClickListener
{
    private final SectionFragment owner;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        SectionFragment fragment = owner;
        fragment.castManager.disconnect();
        fragment.onCastButtonClicked();
    }

    public SignOutClickListener( SectionFragment fragment )
    {
        owner = fragment;
    }
}
