package app.profile.ui;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;

import f.s.u;

final class UserInfoObserver implements u {
    private final LeaderboardFragment fragment;

    UserInfoObserver(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        UserInfo userInfo = (UserInfo) o;
        fragment.nameView.setText(userInfo.getScreenName());
        fragment.setAvatar(userInfo.getAvatar());
        fragment.setBackground(userInfo.getBackground());

        // Points are shown only when gamification data is present. Otherwise pointsView keeps its
        // previous text.
        Object value = userInfo.getGamification().a;
        if (value != null) {
            Gamification gamification = (Gamification) value;
            fragment.pointsView.setText(gamification.getPoints());
        }
    }
}
