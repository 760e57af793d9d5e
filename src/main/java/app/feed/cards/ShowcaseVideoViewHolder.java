/*
 * Row holder for a showcase video. It tags its RowConfig as SHOWCASE_VIDEO before the
 * MetadataHolder constructor runs, then sizes the playback container to the full screen width at a
 * 16:9 height; for example, 1080 wide gives 607 high after truncation.
 */
package app.feed.cards;

import android.view.View;

import com.estrellatv.R;

import app.feed.cards.ContentRowHolder.RowConfig;
import app.feed.cards.ContentRowHolder.RowType;

public class ShowcaseVideoViewHolder extends MetadataHolder
{
    public final View playbackContainer;

    // sets the row type before the superclass constructor runs
    private static RowConfig withType(RowConfig builder, RowType type)
    {
        builder.type = type;
        return builder;
    }

    public ShowcaseVideoViewHolder(RowConfig builder)
    {
        super(withType(builder, RowType.SHOWCASE_VIDEO));
        playbackContainer = itemView.findViewById(R.id.itemPlaybackContainer);
        playbackContainer.getLayoutParams().width = MetadataHolder.screenWidth;
        // 16:9
        playbackContainer.getLayoutParams().height = (int)(MetadataHolder.screenWidth / 1.7777778F);
    }
}
