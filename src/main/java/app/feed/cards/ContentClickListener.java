package app.feed.cards;

import android.view.View;

import app.content.list.RowBinder;
import app.core.ui.feed.listeners.ContentListener;

import com.prinorix.entity.CODESContentObject;

/**
 * Handles a tap on a card's info view. For a news card it opens the content menu for the item
 * this listener was built with; for a video card it forwards the click to the holder's content
 * listener. A click with no content object, or with no row binder or listener attached, does
 * nothing.
 */
public final class ContentClickListener implements View.OnClickListener {
    /**
     * Holder is kept so its row binder or contentListener is read at click time instead of at
     * bind time.
     */
    public final ContentRowHolder owner;
    public final CODESContentObject content;

    ContentClickListener(NewsVideoItemHolder owner, CODESContentObject contentObject) {
        this.owner = owner;
        this.content = contentObject;
    }

    public ContentClickListener(VideoCard owner, CODESContentObject content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        ContentRowHolder holder = owner;
        // A null content or a listener that is not set makes the click do nothing.
        if (content != null) {
            if (holder instanceof NewsVideoItemHolder) {
                RowBinder rowBinder = ((NewsVideoItemHolder) holder).rowBinder;
                if (rowBinder != null) {
                    rowBinder.showContentMenu(view, content);
                }
            } else {
                ContentListener listener = holder.clickListener;
                if (listener != null) {
                    listener.onContentClick(view, content);
                }
            }
        }
    }
}
