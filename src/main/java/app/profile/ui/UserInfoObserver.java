/*
 * Observes the current user for the leaderboard header and copies each new value into it: screen
 * name, avatar, header background, and the points figure. The points figure is set only when
 * gamification data is present; without it, the points view keeps its previous text.
 */
package app.profile.ui;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;

import androidx.lifecycle.Observer;

final class UserInfoObserver implements Observer {
    private final LeaderboardFragment fragment;

    UserInfoObserver(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        UserInfo userInfo = (UserInfo) o;
        // A logout clears the user while the leaderboard is still shown: its header stays as it is.
        if (userInfo == null) {
            return;
        }
        fragment.nameView.setText(userInfo.getScreenName());
        fragment.setAvatar(userInfo.getAvatar());
        fragment.setBackground(userInfo.getBackground());

        Object value = userInfo.getGamification().orElse(null);
        if (value != null) {
            Gamification gamification = (Gamification) value;
            fragment.pointsView.setText(gamification.getPoints());
        }
    }
}
