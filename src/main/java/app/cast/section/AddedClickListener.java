/*
 * Forwards a cast button click to the owning section fragment, but only while that fragment is
 * added, so clicks arriving after it detaches are dropped.
 */
package app.cast.section;

import android.view.View;

public final class AddedClickListener implements View.OnClickListener
{
    private final SectionFragment owner;

    @Override
    public final void onClick( View view )
    {
        SectionFragment fragment = owner;

        if( fragment.isAdded() )
        {
            fragment.onCastButtonClicked();
        }
    }

    public AddedClickListener( SectionFragment fragment )
    {
        owner = fragment;
    }
}
