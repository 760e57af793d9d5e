/*
 * Handles the favorite toggle for the video in VideoDescriptionFragment in three cases. For a
 * logged-out user the box is reset and a login prompt appears. Checking adds the video to local
 * favorites, and unchecking deletes it by primary id. Each case records an analytics event first.
 */
package app.post.detail;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.media.PreferencesHelper;
import app.download.ui.ViewUtils;

/**
 * Toggles the state of item favorite status. The user must be logged in in order to store
 * favorites in their profile.
 */
public final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoDescriptionFragment fragment;

    public FavoriteCheckedListener(final VideoDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // An empty or null auth token counts as logged out; this case still tracks the
        // add-favorite event.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery())
                    .trackUserStateEvent(R.string.event_selected_add_favorite);

            // The listener is detached while resetting so setChecked does not call it again.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(false);
            buttonView.setOnCheckedChangeListener(this);
            // Confirming the dialog goes through LoginPromptClickListener, which tracks
            // event_favorite and routes to login.
            ViewUtils.showLoginDialog(fragment.getActivity(), R.string.favorite_mark_description,
                    R.string.event_favorite, new LoginPromptClickListener(fragment,
                            R.string.event_favorite));
        } else if (buttonView.isChecked()) {
            ((FirebaseTracker) App.instance.component.getDiscovery())
                    .trackUserStateEvent(R.string.event_selected_add_favorite);

            App.instance.component.localContent.addFavorite(fragment.video);

            // The info dialog appears once, because the flag is cleared right after the dialog is
            // shown.
            if (PreferencesHelper.shouldShowFavoritesPopup()) {
                ViewUtils.showInfoDialog(fragment.getActivity(), R.string.favorite_adding_title,
                        R.string.favorite_adding_description);
                PreferencesHelper.clearFavoritesPopup();
            }
        } else {
            ((FirebaseTracker) App.instance.component.getDiscovery())
                    .trackUserStateEvent(R.string.event_selected_remove_favorite);

            // Removal is keyed by the primary id, while adding passes the whole video object.
            App.instance.component.localContent
                    .deleteFavorite(fragment.video.getPrimaryId());
        }
    }
}
