/*
 * Loads a menu item's icon, looked up by resource name, into a view holder's image, wrapped in a
 * SelectedStateDrawable; MenuAdapter uses it only for items whose icon name is non-null.
 */
package app.tv.menu;

import app.download.ui.SelectedStateDrawable;
import app.download.ui.ViewUtils;

import java8.util.function.Consumer;

public final class MenuIconConsumer implements Consumer {
    public final MenuAdapter.ViewHolder holder;

    @Override
    public final void accept(Object obj) {
        MenuAdapter.ViewHolder viewHolder = this.holder;
        // The name is resolved against the row view's own context.
        viewHolder.icon.setImageDrawable(new SelectedStateDrawable(ViewUtils.getDrawableByName(viewHolder.itemView.getContext(), (String) obj)));
    }

    public MenuIconConsumer(MenuAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
