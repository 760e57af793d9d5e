/*
 * Leaderboard row for one user, showing rank, username and level badge. The theme flags showRank
 * and showLevel default to false and decide whether rank and level appear. Bind acts only on
 * UserInfo objects and makes the row open that user's profile through UserProfileOpenClick.
 */
package app.feed.cards;

import android.view.View;
import android.widget.TextView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.prinorix.ui.view.custom.LevelBadge;
import com.prinorix.ui.view.custom.RankView;
import com.estrellatv.R;

import app.media.ViewUtils;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.util.UiUtils;

public class UserStatsHolder extends ContentRowHolder {
    public java8.util.Optional<ThemeConfig> themeOptional = ConfigLoader.observeSettings();


  public TextView userNameView;
  public RankView rankView;
  public LevelBadge levelBadge;

  public boolean showLevel;
  public boolean showRank;

  public UserStatsHolder(ContentRowHolder.RowConfig config) {
    // The config is changed in place, so the caller's RowConfig keeps USER_STATS as its type.
    super(withRowType(config, RowType.USER_STATS));

    // Both flags are read once per holder; a theme change after construction does not affect this
    // instance.
    this.showLevel = themeOptional.map(ThemeConfig::isLeaderboardShowLevel).orElse(false);
    this.showRank = themeOptional.map(ThemeConfig::isLeaderboardShowRank).orElse(false);

    this.rankView = itemView.findViewById(R.id.rankView);
    this.levelBadge = itemView.findViewById(R.id.levelBadge);
    this.userNameView = itemView.findViewById(R.id.userNameView);

    // background
    View backgroundView = this.itemView.findViewById(R.id.item_layout);
    if (backgroundView != null)
      backgroundView.setBackgroundColor(marginSize);

    UiUtils.applyTextStyle(this.userNameView,
        this.themeConfig.getAppBannerFont(), iconSize);
    ViewUtils.setMargins2(this.rankView, gutter);
    ViewUtils.setMargins2(this.levelBadge, gutter);
    ViewUtils.setMargins2(this.userNameView, gutter);
  }

  // the row type has to be set before the base constructor runs
  private static RowConfig withRowType(RowConfig config, RowType rowType) {
    config.type = rowType;
    return config;
  }

  @Override
  public void bind(int position, CODESContentObject object) {
    super.bind(position, object);

    if (object instanceof UserInfo) {
      final UserInfo userInfo = (UserInfo) object;
      if (showRank) {
        // With ranks on, a user with no gamification or rank also passes null.
        rankView.setRank(
            userInfo.getGamification()
              .map(Gamification::getRank)
              .orElse(null));
      } else {
        rankView.setRank(null);
      }
      userNameView.setText(userInfo.getUsername());
      if (!showLevel) {
        levelBadge.setVisibility(View.GONE);
      } else {
        // The badge is shown first and hidden again below if the user has no level, so each bind
        // sets its visibility.
        levelBadge.setVisibility(View.VISIBLE);

        Object level = userInfo.getGamification()
            .map(Gamification::getLevel)
            .orElse(null);
        // A missing level hides the badge.
        if (level != null) {
          levelBadge.setLevel((Level) level);
        } else {
          levelBadge.setVisibility(View.GONE);
        }
        // Margins are reapplied on every bind while levels are on, even when the badge was just
        // hidden.
        ViewUtils.setMarginsEach(levelBadge, gutter, gutter / 2, 0, gutter / 2);
      }
      itemView.setOnClickListener(null);
      // Clearing and then setting the listener ties each click to the user just bound.
      itemView.setOnClickListener(new UserProfileOpenClick(userInfo));
    }
  }
}
