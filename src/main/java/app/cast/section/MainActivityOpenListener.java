/*
 * Forwards a toolbar click to onToolbarAction when the fragment's host activity is a
 * CODESMainActivity.
 */
package app.cast.section;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prinorix.ui.CODESMainActivity;

public final class MainActivityOpenListener implements View.OnClickListener
{
    private final ToolBarFragment fragment;

    @Override
    public final void onClick( View view )
    {
        ToolBarFragment toolbar = fragment;
        int unlockCode = ToolBarFragment.DEFAULT_VALUE;
        FragmentActivity act = toolbar.getActivity();

        // Any other host, or a null activity when the fragment is detached, fails the instanceof
        // test, so the click is ignored.
        if( act instanceof CODESMainActivity )
        {
            ((CODESMainActivity) act).onToolbarAction();
        }
    }

    public MainActivityOpenListener( ToolBarFragment toolbar )
    {
        fragment = toolbar;
    }
}
