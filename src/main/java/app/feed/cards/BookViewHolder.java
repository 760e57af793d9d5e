/*
 * Card holder for book rows. It tags the row config as a book before the base constructor runs,
 * finds the play and delete buttons and gives each a ripple foreground. On each bind the base
 * class fills the card first. The holder then hides the delete button and attaches a new dismiss
 * listener for the bound item.
 */
package app.feed.cards;

import android.view.View;
import android.widget.ImageView;

import app.media.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

import java.util.Objects;

public class BookViewHolder extends ContentRowHolder {

    public ImageView playButton;
    public ImageView deleteButton;

    public BookViewHolder(RowConfig config) {
        super(withType(config));
        updateLayout();

        playButton = itemView.findViewById(R.id.play);
        playButton.setImageResource(2131230842);
        ViewUtils.addRippleForeground(playButton);

        deleteButton = itemView.findViewById(R.id.delete);
        ViewUtils.addRippleForeground(deleteButton);
    }

    // The base constructor reads the row type, so it is set before super runs.
    private static RowConfig withType(RowConfig config) {
        config.type = RowType.BOOK;
        return config;
    }

    @Override
    public void bind(int position, CODESContentObject contentObject) {
        super.bind(position, contentObject);

        // Remove any previous listener before binding a new one.
        deleteButton.setOnClickListener(null);

        contentObject.getId();
        Objects.requireNonNull(App.instance.component.localContent);
        deleteButton.setVisibility(View.GONE);
        // Built per bind so the dismiss action targets the content object passed to this bind, not
        // one bound earlier.
        deleteButton.setOnClickListener(new DismissClickListener(this, contentObject));
    }
}
