/*
 * Click handler that keeps a BookViewHolder and a content object. On click it hides that holder's
 * delete button.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.queue.RecentQueue;

import java.util.Objects;

public final class DismissClickListener implements View.OnClickListener {
    public final CODESContentObject contentObject;
    public final BookViewHolder holder;

    @Override
    public final void onClick(View view) {
        BookViewHolder holder = this.holder;
        CODESContentObject object = this.contentObject;
        com.prinorix.storage.LocalContentManager queue = App.instance.component.localContent;
        object.getId();
        // Objects.requireNonNull throws NullPointerException when the local content manager is
        // null, and the hide below is then skipped.
        Objects.requireNonNull(queue);
        object.getId();
        Objects.requireNonNull(App.instance.component.localContent);
        // 8 is View.GONE, which removes the button from layout as well as from view.
        holder.deleteButton.setVisibility(8);
    }

    public DismissClickListener(BookViewHolder holder, CODESContentObject contentObject) {
        this.holder = holder;
        this.contentObject = contentObject;
    }
}
