package app.cast.section;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.content.list.SelectableContentAdapter;
import app.playback.ConfigLoader;
import app.deeplink.Router;

import j.a.j0.d;
import j.a.j0.g_2;

import java.util.Objects;

/**
 * Handles a content object either by routing it or by simulating a click on the selected row.
 */
public final class ContentRefresher implements d
{
    private final BaseShowcaseFragment target;

    @Override
    public final void accept( Object value )
    {
        BaseShowcaseFragment fragment = target;
        CODESContentObject coc = (CODESContentObject) value;
        Objects.requireNonNull( fragment );

        // When the settings flag is enabled, the object is routed directly and the list is not
        // touched.
        if( ConfigLoader.isEnabled( App.instance.components.getSettings().getValue() ) )
        {
            Router.routeObject( coc );
        }
        else
        {
            // Falls back to position 0 when there is no current adapter.
            int selectedPosition = (Integer) fragment.currentItem().f( SelectableContentAdapter::getSelectedPosition ).j( 0 );
            g_2 mapScroll = new ScrollToPositionFunction( selectedPosition );
            // Resolves the row view at the selected position; the result is empty if the recycler
            // view or holder is absent.
            j.a.t_2 view = j.a.t_2.h( fragment.recyclerView ).f( mapScroll ).f( ViewHolderItemMapper.INSTANCE );
            ContentClickBinder action = new ContentClickBinder( fragment, coc );
            Object itemView = view.a;

            // The click is only replayed when a row view was actually found.
            if( itemView != null )
            {
                action.accept( itemView );
            }
        }
    }

    public ContentRefresher( BaseShowcaseFragment fragment )
    {
        target = fragment;
    }
}
