/*
 * Handles the favorite checkbox on the playback screen for one video, keeping the checkbox and the
 * locally stored favorites in step. With no auth token it logs the add attempt, forces the box
 * back to unchecked and offers a login prompt whose confirm button runs a LoginPromptListener.
 * When logged in and a local content store exists, the box's new state chooses between adding the
 * video to favorites, with an explanatory dialog while the popup preference asks for it, and
 * deleting it by primary id.
 */
package app.playback2;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.media.PreferencesHelper;
import app.download.ui.ViewUtils;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PlaybackFragment fragment;
    public final Video video;

    public FavoriteToggleListener(PlaybackFragment playbackFragment, Video video) {
        this.fragment = playbackFragment;
        this.video = video;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        PlaybackFragment playbackFragment = this.fragment;
        CODESContentObject content = this.video;
        // Without a login the toggle is reverted and a login prompt is shown
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
            // The listener is detached while unchecking, so it does not fire again and reprompt.
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(false);
            compoundButton.setOnCheckedChangeListener(this);
            // The fragment may no longer have an activity by now; the prompt is then skipped,
            // leaving only the reverted box and the logged event.
            if (playbackFragment.getActivity() != null) {
                ViewUtils.showLoginPrompt(playbackFragment.getActivity(), R.string.favorite_mark_description, R.string.event_favorite, new LoginPromptListener(playbackFragment, R.string.event_favorite));
            }
        } else if (App.instance.component.localContent != null) {
            if (compoundButton.isChecked()) {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
                App.instance.component.localContent.addFavorite(content);
                if (PreferencesHelper.shouldShowFavoritesPopup()) {
                    ViewUtils.showFavoriteAddingDialog(playbackFragment.getActivity(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                    PreferencesHelper.clearFavoritesPopup();
                    return;
                }
                return;
            }
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_remove_favorite);
            App.instance.component.localContent.deleteFavorite(content.getPrimaryId());
        }
    }
}
