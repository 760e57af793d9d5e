/*
 * Game thumbnail row holder that runs updateLayout and sets the play icon once in the constructor;
 * its bind adds nothing to the parent's bind.
 */
package app.feed.cards;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

/*
 * Subclass of ContentRowHolder for Game objects
 *
 */

public class GameThumbCard extends ContentRowHolder {

    public ImageView playView;

    public GameThumbCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.GAME));
        updateLayout();
        playView = (ImageView)itemView.findViewById(R.id.play);
        playView.setImageResource(2131230842);
    }

    @Override
    public void bind(int parentSize, CODESContentObject object) {
        super.bind(parentSize, object);

    }
}
