package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.feed.cards.ContentRowHolder;

public abstract class SelectableContentAdapter
        extends BaseContentAdapter<ContentRowHolder> {

    public int selectedPosition = 0;
    public boolean selectionActive = false;
    /** Whether the row holding this adapter has the focus, so its selected item shows as such. */
    public boolean focused = false;

    public CODESContentObject getSelectedItem() {
        // May be null when selectedPosition is outside the items, for example -1 or past the end.
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        timber.log.Timber.d("getSelectedPosition %s", new Object[]{selectedPosition});
        return selectedPosition;
    }
}
