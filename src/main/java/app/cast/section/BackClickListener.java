/*
 * Turns a click into a back press on the fragment's host activity; when the fragment is detached,
 * getActivity is null and the click does nothing.
 */
package app.cast.section;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener implements View.OnClickListener
{
    private final SectionFragment owner;

    @Override
    public final void onClick( View view )
    {
        Fragment fragment = owner;

        if( fragment.getActivity() != null )
        {
            fragment.getActivity().onBackPressed();
        }
    }

    public BackClickListener( SectionFragment fragment )
    {
        owner = fragment;
    }
}
