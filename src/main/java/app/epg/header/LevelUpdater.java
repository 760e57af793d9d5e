package app.epg.header;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;

import f.s.u;

import j.a.t_2;

import t.a.a;

/**
 * Observer that refreshes the level text, icon tint and progress whenever the user info changes.
 */
public final class LevelUpdater implements u {

    public final GamificationBadgeView view;

    public LevelUpdater(GamificationBadgeView view) {
        this.view = view;
    }

    @Override
    public final void a(Object changedValue) {
        GamificationBadgeView view = this.view;
        CODESContentObject eventInfo = (UserInfo) changedValue;
        // A null user leaves the badge as it was.
        if (eventInfo != null) {
            t_2<Gamification> gamification = eventInfo.getGamification();
            a.d.a("Update level", new Object[0]);
            t_2<Level> levelOptional = gamification.f(Gamification::getLevel);
            Level level = levelOptional.a;
            // Text and tint change only when a level is present; progress is updated either way.
            if (level != null) {
                Level l = (Level) level;
                view.iconTextView.setText(l.getValue());
                view.setIconColorFilter(l.getColorInt());
            }
            view.updateProgress(gamification);
        }
    }
}
