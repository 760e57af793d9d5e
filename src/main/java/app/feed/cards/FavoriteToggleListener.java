/*
 * Reacts to the favorite switch on a post card being toggled. With no auth token it puts the
 * switch back and offers a login dialog. Otherwise checking adds the post to local favorites and
 * unchecking removes it, and each branch records an analytics event first.
 */
package app.feed.cards;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Post;
import com.estrellatv.R;

import java.util.Objects;

import app.analytics.FirebaseTracker;
import app.media.PreferencesHelper;
import app.navigation.DrawerHost;
import app.download.ui.ViewUtils;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PostViewHolder holder;
    public final Post post;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PostViewHolder holder = this.holder;
        CODESContentObject post = this.post;
        Objects.requireNonNull(holder);
        Integer drawerIndex = DrawerHost.drawerIndex;

        // TextUtils.isEmpty treats null and empty alike, so either one counts as signed out and no
        // favorite change reaches local content.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
            // Calling setChecked from inside this listener would fire it again with false, so the
            // listener is detached while the switch is reset.
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(false);
            compoundButton.setOnCheckedChangeListener(this);
            // The shared LoginPromptClick instance handles the dialog's button by recording an
            // event and routing to the login/register screen.
            ViewUtils.showLoginDialog(holder.itemView.getContext(), R.string.favorite_mark_description, R.string.event_favorite, LoginPromptClick.INSTANCE);
        } else if (z) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
            App.instance.component.localContent.addFavorite(post);
            // The preference is cleared only after the dialog has been shown, and only when a
            // favorite is added, never on a removal or a signed-out tap.
            if (PreferencesHelper.shouldShowFavoritesPopup()) {
                ViewUtils.showInfoDialog(holder.itemView.getContext(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                PreferencesHelper.clearFavoritesPopup();
            }
        } else {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_remove_favorite);
            // Removal is keyed on the primary id, while adding passes the whole object.
            App.instance.component.localContent.deleteFavorite(post.getPrimaryId());
        }
    }

    public FavoriteToggleListener(PostViewHolder postViewHolder, Post post) {
        this.holder = postViewHolder;
        this.post = post;
    }

}
