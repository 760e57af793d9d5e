/*
 * Holds the item being played in LiveData, along with its object type. Updates go through
 * postValue, so observers see them asynchronously, and getPlaybackItemOnce may return the previous
 * value right after a change. restoreLastPlaybackItem revives an item saved in launch-parameter
 * preferences.
 */
package app.playback;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.row.Gamification;

import app.media.PreferencesHelper;

import lombok.val;

import timber.log.Timber;

public class PlaybackState {

    private final androidx.lifecycle.MutableLiveData<CODESContentObject> playbackItem = new androidx.lifecycle.MutableLiveData<>();

    /**
     * The setters update this synchronously, so it can be ahead of the posted item.
     */
    public ObjectType mPlaybackType = null;

    public java8.util.Optional<CODESContentObject> getPlaybackItemOnce() {
        return java8.util.Optional.ofNullable(playbackItem.getValue());
    }

    public LiveData<CODESContentObject> getPlaybackItem() {
        return playbackItem;
    }

    public void restoreLastPlaybackItem() {
        final String typename = PreferencesHelper.getLaunchParamsPrefs().getString(
                "last_playback_item_type", null
        );
        final String modelStr = PreferencesHelper.getLaunchParamsPrefs().getString(
                "last_playback_item", null
        );

        // The saved entries are cleared before parsing, so a saved item is restored at most once,
        // even if parsing fails.
        PreferencesHelper.setLastPlaybackItemType(null);
        PreferencesHelper.setLastPlaybackItem(null);

        if (!TextUtils.isEmpty(typename)) {
            CODESContentObject model = (CODESContentObject) Entities.toClass(
                modelStr, ObjectType.findModelClassByTypename(typename)
            );
            mPlaybackType = ObjectType.findObjectTypeByTypename(typename);
            playbackItem.postValue(model);
        }
    }

    public void setPlaybackItem(final CODESContentObject value) {
        Timber.d("setPlaybackItem %s", value != null ? value.getName() : value);

        mPlaybackType = (value != null) ? ObjectType.findObjectTypeByTypename(value.getType()) : null;
        // Null is always posted. A non-null value is posted only when it differs, by equals, from
        // the current value, which avoids duplicate observer callbacks.
        if (value == null || !value.equals(playbackItem.getValue())) playbackItem.postValue(value);
    }

    public void updateLastWatchedMillis(final long millis) {
        val item = playbackItem.getValue();
        if (item != null) {
            item.setLastWatchedMillis(millis);
            // The same object is changed in place and posted again so that observers hear of the
            // change.
            playbackItem.postValue(item);
        }
    }

    public void updateGamificationState(final String state) {
        val item = playbackItem.getValue();
        if (item != null) {
            Gamification g = item.getGamification().orElse(null);
            if (g != null) {
                g.setState(state);
            }
            // The item is posted even when it has no gamification data.
            playbackItem.postValue(item);
        }
    }

}
