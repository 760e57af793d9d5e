/*
 * Stateless shared function that maps a RecyclerView view holder to its itemView; any other input
 * throws ClassCastException.
 */
package app.cast.section;

import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Function;

public final class ViewHolderItemMapper implements Function
{
    public static final ViewHolderItemMapper INSTANCE = new ViewHolderItemMapper();

    @Override
    public final Object apply( Object value )
    {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) value;
        int unlockCode = BaseShowcaseFragment.DEFAULT_INDEX;
        return holder.itemView;
    }

    public ViewHolderItemMapper()
    {
    }
}
