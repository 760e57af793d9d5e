/*
 * Handles the favorite toggle in the player controls. A signed-out user gets an analytics event,
 * the box is forced back to unchecked and a hint message is shown. For a signed-in user, checking
 * adds the owner's video to local favorites and unchecking removes it, each with its own analytics
 * event.
 */
package app.playback.view;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.download.ui.ViewUtils;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {

  public final PlaybackControlView2 owner;

  @Override
  public final void onCheckedChanged(
    final CompoundButton compoundButton,
    final boolean b) {
    final PlaybackControlView2 owner = this.owner;
    // An empty or null auth token counts as signed out; TextUtils.isEmpty is true for both.
    if (TextUtils.isEmpty(App.instance.getAuthToken())) {
      ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
      // The listener is detached while unchecking, so the event and the message are not repeated.
      compoundButton.setOnCheckedChangeListener(null);
      compoundButton.setChecked(false);
      compoundButton.setOnCheckedChangeListener(this);
      ViewUtils.showMessage(owner.getContext(), R.string.favorite_mark_description);
    } else if(compoundButton.isChecked()) {
      ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
      App.instance.component.localContent.addFavorite(owner.video);
    } else {
      ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_remove_favorite);
      // Removal goes by the video's primary id, while adding passes the whole video.
      App.instance.component.localContent.deleteFavorite(owner.video.getPrimaryId());
    }
  }

  public FavoriteToggleListener(final PlaybackControlView2 owner) {
    this.owner = owner;
  }
}
