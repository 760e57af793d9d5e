/*
 * Header card for a user's gamification stats: a 16:9 banner with the level thumbnail, the level
 * name, a progress bar and optional progress-details text. Theme flags read at construction decide
 * whether the level name is hidden and whether details are shown. The details flag also picks the
 * progress area's height resource. Bind acts only on UserInfo objects, recolours the bar from the
 * level colour and makes the whole row open the user profile.
 */
package app.feed.cards;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.estrellatv.R;

import app.media.ViewUtils;
import app.media.FontManager;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.util.UiUtils;

public class UserHeaderHolder extends ContentRowHolder {
    public java8.util.Optional<ThemeConfig> themeOptional = ConfigLoader.observeSettings();


  public static final int defaultProgressValue = 0;
  public TextView levelNameView;
  public TextView progressDetailsTitleView;
  public TextView progressDetailsValueView;
  public ImageView bannerView;
  public ProgressBar progressBar;
  public View progressDetailsLayout;
  public boolean hideLevelName;
  public boolean showProgressDetails;

  public UserHeaderHolder(ContentRowHolder.RowConfig config) {
    // The config is changed in place, so the caller's RowConfig keeps USER_HEADER as its type.
    super(withRowType(config, ContentRowHolder.RowType.USER_HEADER));

    // Both flags default to false when no theme settings are present.
    this.hideLevelName = themeOptional.map(ThemeConfig::isStatsHeaderLevelNameDisabled).orElse(false);
    this.showProgressDetails = themeOptional.map(ThemeConfig::isStatsHeaderProgressDetailsEnabled).orElse(false);

    FontManager.FontStyle appBannerFont = this.themeConfig.getAppBannerFont();

    // The row and its inner layout are stretched to full width so the banner spans the screen.
    this.itemView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
    this.itemLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;

    this.bannerView = this.itemView.findViewById(R.id.bannerView);
    this.levelNameView = this.itemView.findViewById(R.id.levelNameView);
    this.progressBar = this.itemView.findViewById(R.id.progressBar);
    this.progressDetailsLayout = this.itemView.findViewById(R.id.progressDetailsLayout);
    this.progressDetailsTitleView = this.itemView.findViewById(R.id.progressDetailsTitleView);
    this.progressDetailsValueView = this.itemView.findViewById(R.id.progressDetailsValueView);

    View backgroundView = this.itemView.findViewById(R.id.item_layout);
    if (backgroundView != null)
      backgroundView.setBackgroundColor(marginSize);

    // 0.5625 is 9/16; for example, a 1080 px screen gives a 607 px banner, since 607.5 is
    // truncated.
    final float scaleRatio = 0.5625f;
    this.bannerView.getLayoutParams().height = (int) (ViewUtils.getScreenWidth() * scaleRatio);

    UiUtils.applyTextStyle(this.levelNameView,
        this.themeConfig.getAppBannerFont(), appBannerFont.color);
    ViewUtils.setMarginsEach(this.levelNameView, gutter, 0, gutter, gutter);

    // These are resource ids, resolved to a pixel size below.
    int profileStatsProgressHeight = showProgressDetails
        ? R.dimen.profile_stats_progress_with_details_height
        : R.dimen.profile_stats_progress_height;

    if (showProgressDetails) {
      ViewUtils.setHorizontalMargins(this.progressDetailsTitleView, gutter);
      ViewUtils.setHorizontalMargins(this.progressDetailsValueView, gutter);
      UiUtils.applyTextStyle(this.progressDetailsTitleView,
          this.themeConfig.getAppBannerFont(), appBannerFont.color);
      UiUtils.applyTextStyle(this.progressDetailsValueView,
          this.themeConfig.getAppBannerFont(), appBannerFont.color);
    }

    this.progressDetailsLayout.getLayoutParams().height =
        this.itemView.getResources().getDimensionPixelSize(profileStatsProgressHeight);
    // The starting bar is actionTextColor over black at 30% alpha; bind replaces it with the
    // level's colour.
    this.progressBar.setProgressDrawable(UiUtils.createProgressDrawable(actionTextColor, UiUtils.withAlpha(0xFF000000, 0.3f)));
  }

  // the row type has to be set before the base constructor runs
  private static RowConfig withRowType(RowConfig config, RowType rowType) {
    config.type = rowType;
    return config;
  }

  @Override
  public boolean isCornerRounded() {
      return false;
  }

  @Override
  public void bind(int position, CODESContentObject object) {
    super.bind(position, object);

    if (object instanceof UserInfo) {
      UserInfo userInfo = ((UserInfo) object);
      String url = userInfo.getGamification()
          .map(Gamification::getLevel)
          .map(Level::getThumbnailUrl)
          .orElse(null);
      // An empty or missing thumbnail URL skips the load and leaves the banner as it is.
      if (!TextUtils.isEmpty(url))
        imageLoader.load(url, bannerView, R.drawable.gamification_avatar_placeholder);
      if (hideLevelName) {
        this.levelNameView.setVisibility(View.GONE);
      } else {
        Object levelName = userInfo.getGamification()
            .map(Gamification::getLevel)
            .map(Level::getName)
            .orElse(null);
        // A missing level name leaves the view's text and visibility untouched.
        if (levelName != null) {
          this.levelNameView.setText((String) levelName);
          this.levelNameView.setVisibility(View.VISIBLE);
        }
      }
      java8.util.Optional<Gamification> progressGamification = userInfo.getGamification();
      // UiUtils turns the gamification into a percentage, matching the max of 100 set next.
      int progressPoints = UiUtils.getProgressPercent(progressGamification);
      this.progressBar.setMax(100);
      this.progressBar.setProgress(progressPoints);
      this.progressBar.setVisibility(View.VISIBLE);

      // The level colour passes through LevelColorFunction with this holder; with no level or
      // colour, actionTextColor is used.
      int progressColor = (Integer) progressGamification
          .map(Gamification::getLevel)
          .map(Level::getColor)
          .map(new LevelColorFunction(this))
          .orElse(actionTextColor);
      this.progressBar.setProgressDrawable(
          UiUtils.createProgressDrawable(progressColor, UiUtils.withAlpha(0xFF000000, 0.3f)));

      java8.util.Optional<Gamification> gamification = userInfo.getGamification();
      if (showProgressDetails) {
        // The level value, or "0" without a level, is inserted into the details title string.
        String levelValue = (String) gamification
            .map(Gamification::getLevel)
            .map(Level::getValue)
            .orElse("0");
        String progressDetailsTitle =
            this.itemView.getContext().getString(R.string.stats_progress_details_title, levelValue);

        this.progressDetailsTitleView.setText(progressDetailsTitle);
        this.progressDetailsTitleView.setVisibility(View.VISIBLE);

        // The points string is parsed by StringToLongParser and kept only if PositiveLongPredicate
        // accepts it; otherwise the text is "0".
        String progressDetailsValue = (String) gamification
            .map(Gamification::getPoints)
            .map(StringToLongParser.INSTANCE)
            .filter(PositiveLongPredicate.INSTANCE)
            .map(String::valueOf)
            .orElse("0");

        // When the level's top points parse and pass PositiveIdPredicate, PointsDetailsFunction
        // builds the text from them and the points string; otherwise the points string alone is
        // shown.
        String nextLevelValue = (String) gamification
            .map(Gamification::getLevel)
            .map(Level::getPointsTop)
            .map(StringToLongMapper.INSTANCE)
            .filter(PositiveIdPredicate.INSTANCE)
            .map(new PointsDetailsFunction(progressDetailsValue))
            .orElse(progressDetailsValue);

        this.progressDetailsValueView.setText(nextLevelValue);
        this.progressDetailsValueView.setVisibility(View.VISIBLE);
      } else {
        // Details off hides both text views, even after a bind that showed them.
        this.progressDetailsTitleView.setVisibility(View.GONE);
        this.progressDetailsValueView.setVisibility(View.GONE);
      }

      // A new listener per bind ties the click to the user just bound.
      this.itemView.setOnClickListener(new UserProfileClick(userInfo));
    }
  }
}
