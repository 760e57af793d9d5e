/*
 * Game card built on BaseContentHolder. The constructor sets up the title, the details and the
 * play icon once, and each bind reapplies the card layout to the rounded item layout after the
 * base bind.
 */
package app.feed.cards;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

/*
 * Subclass of BaseContentHolder for Game objects
 *
 */

public class GameCard extends BaseContentHolder {

    public ImageView playView;

    public GameCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.GAME));
        initTitleView();
        initDetailsView();

        playView = (ImageView)itemView.findViewById(R.id.play);
        playView.setImageResource(2131230842);
    }

    @Override
    public void bind(int parentSize, CODESContentObject object) {
        super.bind(parentSize, object);

        RoundRectLayout layoutView = (RoundRectLayout)itemView.findViewById(R.id.item_layout);
        // Runs on every bind, so a recycled view gets the layout again for its new item.
        applyCardLayout(layoutView);
    }
}
