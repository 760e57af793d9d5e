/*
 * Video row holder. After the parent bind, it chooses which play and favorite controls to show
 * based on grid mode, then decides whether the info view is shown with a click listener. That
 * decision reads the row settings and the content stream config as Optionals, and a missing one
 * counts as false.
 */
package app.feed.cards;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.bootstrap.AppConstants;
import app.playback.AdRequestManager;

/*
 * Subclass of ContentRowHolder for Video objects
 *
 */

public class VideoCard extends ContentRowHolder {

    public ImageView playView;
    public CheckBox favoriteCheckBox;

    public VideoCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.VIDEO));
        updateLayout();

        playView = (ImageView)itemView.findViewById(R.id.play);
        favoriteCheckBox = (CheckBox)itemView.findViewById(R.id.checkFaveBtn);

        playView.setImageResource(2131230842);
    }

    @Override
    public void bind(int parentSize, CODESContentObject object) {
        super.bind(parentSize, object);

        // The object must be a Video, or this cast throws ClassCastException.
        Video item = (Video)object;

        // A null state counts as a list, not a grid.
        boolean isGrid = config.state != null && config.state.isGrid();
        Integer showId = AppConstants.currentShow;
        // In grid mode only the play icon is hidden; in list mode the play button is updated for
        // focus and the favorite checkbox is hidden.
        if (isGrid) {
            playView.setVisibility(View.GONE);
        } else {
            AdRequestManager.updatePlayButton(item, playView, config.hasFocus, false);
            favoriteCheckBox.setVisibility(View.GONE);
        }

        boolean btnShowDetailsFocused = rowSettings.map(ThemeConfig::isAssetsShowDetails).orElse(false);
        boolean btnShowDetails = rowSettings.map(ThemeConfig::isGeneralShowDetails).orElse(false);
        boolean videoDetailPage = contentStream.map(RemoteConfig::isVideoDetailViewEnabled).orElse(false);

        // Info stays hidden only when no details flag applies. E.g. focused with assets details on
        // shows it, unfocused with the detail page enabled shows it, and general details on always
        // shows it.
        boolean viewFullDetails = ((!config.hasFocus || !btnShowDetailsFocused) && (config.hasFocus || !videoDetailPage)) && !btnShowDetails;

        if (viewFullDetails) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.setOnClickListener(null);
            infoView.setOnClickListener(new ContentClickListener(this, object));
        }
    }
}
