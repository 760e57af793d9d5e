/*
 * Card holder for character rows. It tags the config as a character row, makes the item a square
 * whose side is the layout column value, and sets up the title and details views. After each base
 * bind it applies the card layout to the rounded item container.
 */
package app.feed.cards;

import android.widget.FrameLayout;

import app.playback.ConfigLoader;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

public class CharacterViewHolder extends BaseContentHolder {
    public CharacterViewHolder(RowConfig config) {
        super(withType(config));

        final int size = ConfigLoader.getLayoutColumns();
        itemView.setLayoutParams(new FrameLayout.LayoutParams(size, size));

        initTitleView();
        initDetailsView();
    }

    // The base constructor reads the row type, so it is set before super runs.
    private static RowConfig withType(RowConfig config) {
        config.type = RowType.CHARACTER;
        return config;
    }

    @Override
    public void bind(int position, CODESContentObject contentObject) {
        super.bind(position, contentObject);

        final RoundRectLayout imageLayout = itemView.findViewById(R.id.item_layout);
        applyCardLayout(imageLayout);
    }
}
