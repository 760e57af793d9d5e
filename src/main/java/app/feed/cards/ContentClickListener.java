package app.feed.cards;

import android.view.View;

import app.content.list.RowBinder;

import com.prinorix.entity.CODESContentObject;

/**
 * Opens the content menu for the item this listener was built with; a click with no content object
 * or no row binder attached does nothing.
 */
final class ContentClickListener implements View.OnClickListener {
    private final NewsVideoItemHolder owner;
    private final CODESContentObject contentObject;

    ContentClickListener(NewsVideoItemHolder owner, CODESContentObject contentObject) {
        this.owner = owner;
        this.contentObject = contentObject;
    }

    @Override
    public void onClick(View v) {
        if (contentObject != null) {
            RowBinder rowBinder = owner.rowBinder;
            if (rowBinder != null) {
                rowBinder.showContentMenu(v, contentObject);
            }
        }
    }
}
