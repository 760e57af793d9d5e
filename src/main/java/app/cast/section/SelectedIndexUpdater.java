/*
 * Moves an adapter's selection to a fixed index and redraws both the old row and the new row.
 */
package app.cast.section;

import app.content.list.SelectableContentAdapter;

import java8.util.function.Function;

import java.util.Objects;

public final class SelectedIndexUpdater implements Function
{
    private final int index;

    @Override
    public final Object apply( Object value )
    {
        int i = index;
        SelectableContentAdapter adapter = (SelectableContentAdapter) value;
        int unlockCode = BaseShowcaseFragment.DEFAULT_INDEX;
        Objects.requireNonNull( adapter );

        // A negative index leaves the selection as it is and returns false; for a selection of 2
        // and index 5, row 2 is refreshed, the selection becomes 5, row 5 is refreshed and true is
        // returned.
        if( i > -1 )
        {
            adapter.refreshItem( adapter.selectedPosition );
            adapter.selectedPosition = i;
            adapter.refreshItem( i );
            return true;
        }

        return false;
    }

    public SelectedIndexUpdater( int position )
    {
        index = position;
    }
}
