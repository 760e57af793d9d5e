/*
 * Observes updated content objects and writes each one back into the showcase adapter, replacing
 * the entries that share its primary id and refreshing their rows.
 */
package app.cast.section;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.content.list.BaseContentAdapter;
import app.playlist.ui.BaseItemListFragment;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;

import java.util.Iterator;
import java.util.Objects;

public final class LinearContentUpdater implements Observer
{
    private final BaseShowcaseFragment target;

    @Override
    public final void onChanged( Object value )
    {
        BaseItemListFragment fragment = target;
        CODESContentObject coc = (CODESContentObject) value;

        if( fragment.adapter != null )
        {
            // The Video cast runs only after isTypeFor confirms a video, because &&
            // short-circuits; linear videos are never written into the list.
            boolean isLinearObject =
                    ObjectType.VIDEO.isTypeFor( coc ) && ((Video) coc).checkVideoType( "linear" );

            if( !isLinearObject )
            {
                BaseContentAdapter adapter = fragment.adapter;
                Objects.requireNonNull( adapter );

                // A null object or an empty primary id gives nothing to match, so the list is left
                // unchanged.
                if( coc != null && !TextUtils.isEmpty( coc.getPrimaryId() ) )
                {
                    String primaryId = coc.getPrimaryId();
                    Iterator iterator = adapter.items.iterator();

                    while( iterator.hasNext() )
                    {
                        CODESContentObject item = (CODESContentObject) iterator.next();

                        // Every entry with a matching id is replaced, not just the first; for
                        // items [A id 7, B id 9] and an update with id 9, position 1 is set and
                        // refreshed.
                        if( primaryId.equals( item.getPrimaryId() ) )
                        {
                            // indexOf finds the position again by equality; a result of -1 skips
                            // the write.
                            int idx = adapter.items.indexOf( item );

                            if( idx != -1 )
                            {
                                adapter.items.set( idx, coc );
                                adapter.refreshItem( idx );
                            }
                        }
                    }
                }
            }
        }
    }

    public LinearContentUpdater( BaseShowcaseFragment fragment )
    {
        target = fragment;
    }
}
