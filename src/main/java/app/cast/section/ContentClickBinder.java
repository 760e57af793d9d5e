/*
 * Pairs a content object with the view that shows it: given the item view, it calls the showcase
 * fragment's handleItemClick with that view and the stored object.
 */
package app.cast.section;

import android.view.View;

import app.playlist.ui.BaseItemListFragment;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Consumer;

public final class ContentClickBinder implements Consumer
{
    private final BaseShowcaseFragment adapter;
    private final CODESContentObject content;

    @Override
    public final void accept( Object item )
    {
        BaseItemListFragment fragment = adapter;
        CODESContentObject object = content;
        // The item must be a View; anything else fails the cast.
        fragment.handleItemClick( (View) item, object );
    }

    public ContentClickBinder( BaseShowcaseFragment fragment, CODESContentObject object )
    {
        adapter = fragment;
        content = object;
    }
}
