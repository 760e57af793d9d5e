/*
 * Reacts to the favorite toggle on a video card. With no auth token it records the add event,
 * forces the toggle back off and asks the row binder for a login prompt. Otherwise a checked
 * toggle adds the video to local favorites and may show a hint dialog, and an unchecked toggle
 * removes it by primary id. Each branch logs its own analytics event.
 */
package app.feed.cards;

import android.text.TextUtils;
import android.widget.CompoundButton;

import app.analytics.FirebaseTracker;
import app.content.list.RowBinder;
import app.util.UiUtils;
import app.core.view.FavoriteHint;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.estrellatv.R;

final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final VideoItemHolder owner;
    private final Video video;

    FavoriteCheckedListener(VideoItemHolder owner, Video video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
            // The listener is detached while unchecking so that setChecked(false) does not call
            // back into this method, then reattached for the next tap.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(false);
            buttonView.setOnCheckedChangeListener(this);
            RowBinder rowBinder = owner.rowBinder;
            if (rowBinder != null) {
                rowBinder.showLoginPrompt(R.string.favorite_mark_description, R.string.event_favorite);
            }
        } else if (buttonView.isChecked()) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
            App.instance.component.localContent.addFavorite(video);
            // The hint dialog is followed right away by markShown, which records that it was
            // displayed.
            if (FavoriteHint.shouldShow()) {
                UiUtils.showDialog(owner.itemView.getContext(), R.string.favorite_adding_title,
                        R.string.favorite_adding_description);
                FavoriteHint.markShown();
            }
        } else {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_remove_favorite);
            App.instance.component.localContent.deleteFavorite(video.getPrimaryId());
        }
    }
}
