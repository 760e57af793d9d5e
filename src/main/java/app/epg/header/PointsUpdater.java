package app.epg.header;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;

import f.s.u;

import j.a.t_2;

/**
 * Observer that pushes the latest points value into the badge on each user change.
 */
public final class PointsUpdater implements u {

    public final GamificationBadgeView view;

    public PointsUpdater(GamificationBadgeView view) {
        this.view = view;
    }

    @Override
    public final void a(Object changedValue) {
        GamificationBadgeView view = this.view;
        CODESContentObject object = (UserInfo) changedValue;
        if (object != null) {
            t_2<Gamification> gamification
                    = object.getGamification();
            PointsConsumer consumer = new PointsConsumer(view);
            Gamification value = gamification.a;
            // No gamification data leaves the badge untouched rather than hiding it.
            if (value != null) {
                consumer.accept(value);
            }
        }
    }
}
