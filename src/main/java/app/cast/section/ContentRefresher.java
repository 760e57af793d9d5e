/*
 * Handles a chosen content object: when the remote config enables the video detail view it routes
 * the object, and otherwise it replays a click on the currently selected row of the showcase list.
 */
package app.cast.section;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.content.list.SelectableContentAdapter;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.deeplink.Router;

import java8.util.function.Consumer;
import java8.util.function.Function;

import java.util.Objects;

public final class ContentRefresher implements Consumer
{
    private final BaseShowcaseFragment target;

    @Override
    public final void accept( Object value )
    {
        BaseShowcaseFragment fragment = target;
        CODESContentObject coc = (CODESContentObject) value;
        Objects.requireNonNull( fragment );

        if( ConfigLoader.serviceStream().map( RemoteConfig::isVideoDetailViewEnabled ).orElse( false ) )
        {
            Router.routeObject( coc );
        }
        else
        {
            // With no current adapter the position falls back to 0.
            int selectedPosition = fragment.currentItem().map( SelectableContentAdapter::getSelectedPosition ).orElse( 0 );
            Function mapScroll = new ScrollToPositionFunction( selectedPosition );
            // The chain is empty when recyclerView is null or the scroll function yields null;
            // ViewHolderItemMapper then needs a ViewHolder and returns its itemView.
            java8.util.Optional view = java8.util.Optional.ofNullable( fragment.recyclerView ).map( mapScroll ).map( ViewHolderItemMapper.INSTANCE );
            ContentClickBinder action = new ContentClickBinder( fragment, coc );
            Object itemView = view.orElse(null);

            // With no item view nothing happens; otherwise handleItemClick receives the row view
            // and the object.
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
