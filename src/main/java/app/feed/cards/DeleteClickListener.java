/*
 * Click handler for a book row's delete button. It keeps the holder and content object given at
 * construction, and a click hides that holder's delete button.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.queue.RecentQueue;

import java.util.Objects;

public final class DeleteClickListener implements View.OnClickListener {
    public final CODESContentObject contentObject;
    public final BookHolder holder;

    @Override
    public final void onClick(View view) {
        BookHolder holder = this.holder;
        CODESContentObject object = this.contentObject;
        com.prinorix.storage.LocalContentManager queue = App.instance.component.localContent;
        object.getId();
        // Objects.requireNonNull throws NullPointerException when the local content manager is
        // null, so the button is hidden only when that manager exists.
        Objects.requireNonNull(queue);
        object.getId();
        Objects.requireNonNull(App.instance.component.localContent);
        // 8 is the value of View.GONE, so the button also stops taking layout space.
        holder.deleteButton.setVisibility(8);
    }

    public DeleteClickListener(BookHolder holder, CODESContentObject contentObject) {
        this.holder = holder;
        this.contentObject = contentObject;
    }
}
