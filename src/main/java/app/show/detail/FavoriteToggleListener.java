/*
 * Handles the favorite check box on a video detail screen. Signed-out users get the box reset and
 * a login dialog. Signed-in users have the fragment's video added to or removed from local
 * favorites, with an analytics event for each change and a confirmation popup while the preference
 * flag allows it.
 */
package app.show.detail;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.download.ui.ViewUtils;
import app.media.PreferencesHelper;

import java.util.Objects;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BaseVideoDetailFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // An empty or null auth token counts as signed out.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
            // The listener is detached around setChecked(false), so the reset does not re-enter
            // this method and repeat the event and the dialog.
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(false);
            compoundButton.setOnCheckedChangeListener(this);
            ViewUtils.showLoginDialog(fragment.getActivity(), R.string.favorite_mark_description, R.string.event_favorite, new LoginDialogClickListener(fragment, R.string.event_favorite));
        } else if (App.instance.component.localContent != null) {
            if (compoundButton.isChecked()) {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
                App.instance.component.localContent.addFavorite(fragment.video);
                // Clearing the flag right after showing keeps the dialog from appearing on later
                // adds.
                if (PreferencesHelper.shouldShowFavoritesPopup()) {
                    ViewUtils.showFavoriteAddedDialog(fragment.getActivity(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                    PreferencesHelper.clearFavoritesPopup();
                }
            } else {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_remove_favorite);
                App.instance.component.localContent.deleteFavorite(fragment.video.getPrimaryId());
                // Cleared as adding set it, so that the screen's return shows the box unchecked.
                fragment.video.setFavorite(false);
            }
        }
    }

    public FavoriteToggleListener(BaseVideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
