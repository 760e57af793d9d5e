/*
 * Observer that, for each non-null user info, writes the user's level value into the level badge
 * and tints its icon with the level color, then refreshes the progress mask.
 */
package app.epg.header;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;

import androidx.lifecycle.Observer;

import java8.util.Optional;

import timber.log.Timber;

public final class LevelUpdater implements Observer {

    public final GamificationBadgeView view;

    public LevelUpdater(GamificationBadgeView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object changedValue) {
        GamificationBadgeView view = this.view;
        CODESContentObject eventInfo = (UserInfo) changedValue;
        if (eventInfo != null) {
            Optional<Gamification> gamification = eventInfo.getGamification();
            Timber.d("Update level", new Object[0]);
            Optional<Level> levelOptional = gamification.map(Gamification::getLevel);
            Level level = levelOptional.orElse(null);
            // Without a level the text and tint stay as they were, but updateProgress still runs
            // with the gamification and tints the mask with color 0.
            if (level != null) {
                Level l = (Level) level;
                view.iconTextView.setText(l.getValue());
                view.setIconColorFilter(l.getColorInt());
            }
            view.updateProgress(gamification);
        }
    }
}
