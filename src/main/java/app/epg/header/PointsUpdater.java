/*
 * Observer that, on each non-null user info carrying gamification, hands it to a fresh
 * PointsConsumer to refresh the points badge; other updates change nothing.
 */
package app.epg.header;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;

import androidx.lifecycle.Observer;

import java8.util.Optional;

public final class PointsUpdater implements Observer {

    public final GamificationBadgeView view;

    public PointsUpdater(GamificationBadgeView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object changedValue) {
        GamificationBadgeView view = this.view;
        CODESContentObject object = (UserInfo) changedValue;
        if (object != null) {
            Optional<Gamification> gamification
                    = object.getGamification();
            PointsConsumer consumer = new PointsConsumer(view);
            // A new consumer per update holds only the view, so no state carries over between
            // updates.
            Gamification value = gamification.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
    }
}
