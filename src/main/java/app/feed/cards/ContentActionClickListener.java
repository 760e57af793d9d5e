package app.feed.cards;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

/**
 * Passes a click on the row to the holder's item click handler.
 */
public final class ContentActionClickListener implements View.OnClickListener {
    public final ContentRowHolder owner;
    public final CODESContentObject content;

    public ContentActionClickListener(ContentRowHolder owner, CODESContentObject content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // Always passes the holder's itemView, not the clicked view.
        owner.onItemClick(owner.itemView, content);
    }
}
