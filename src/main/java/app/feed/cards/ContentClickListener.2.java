package app.feed.cards;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.core.ui.feed.listeners.ContentListener;

/**
 * Forwards a click on a video card to the holder's content listener.
 */
public final class ContentClickListener implements View.OnClickListener {
    /**
     * Holder is kept so its contentListener is read at click time instead of at bind time.
     */
    public final VideoCard owner;
    public final CODESContentObject content;

    public ContentClickListener(VideoCard owner, CODESContentObject content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        ContentRowHolder holder = owner;
        // A null content or a listener that is not set makes the click do nothing.
        if (content != null) {
            ContentListener listener = holder.contentListener;
            if (listener != null) {
                listener.onContentClick(view, content);
            }
        }
    }
}
