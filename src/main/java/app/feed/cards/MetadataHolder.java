/*
 * Renders a single-column header card that shows a content object's tag, a summary note, its title
 * and its brief. Construction reads theme colours and fonts once and sizes the three text labels
 * from the width left beside a 16:9 poster. It also fixes the poster height from the widescreen
 * aspect ratio. Bind then calls updateMetadata to fill the labels. Each theme colour is optional,
 * and a missing one keeps the layout's own colour.
 */
package app.feed.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.BaseNameItem;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ContainerWithChildren;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.util.VideoMetadata;
import com.estrellatv.R;

import androidx.core.widget.TextViewCompat;

import app.media.ViewUtils;
import app.config.PlistUtils;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.util.UiUtils;
import app.bootstrap.AppConstants;

import java.util.List;

public class MetadataHolder extends ContentRowHolder {
    /**
     * Field initialisers run after super(config) returns, so itemView already exists for the
     * findViewById calls below.
     */
    public java8.util.Optional<ThemeConfig> themeOptional = ConfigLoader.observeSettings();


  public final int posterHeight;
  /**
   * Static, so it is computed once from the smaller screen dimension and shared by every instance.
   */
  public static final int screenWidth = ViewUtils.getMinScreenSize();
  public final TextView headerLabel = (TextView) this.itemView.findViewById(R.id.headerLabel);
  public final TextView noteLabel = (TextView) this.itemView.findViewById(R.id.noteLabel);
  public final TextView titleLabel = (TextView) this.itemView.findViewById(R.id.titleLabel);
  public final TextView subtitleLabel = (TextView) this.itemView.findViewById(R.id.subtitleLabel);

  public MetadataHolder(ContentRowHolder.RowConfig config) {
    super(config);
    Integer metadataPageHeaderBackground = themeOptional.map(ThemeConfig::getShowcasePageBackgroundColor)
        .orElse(null);
    if (metadataPageHeaderBackground != null) this.itemView
        .setBackgroundColor(metadataPageHeaderBackground);

    headerLabel.setPadding(gutter, 0, gutter, 0);
    ViewUtils.setMarginsEach(noteLabel, gutter, gutter, gutter, 0);
    ViewUtils.setHorizontalMargins(titleLabel, gutter);
    ViewUtils.setMarginsEach(subtitleLabel, gutter, 0, gutter, gutter);

    UiUtils.applyFont(headerLabel, App.instance.component.getFontManager().styleFor(app.media.FontManager.StyleType.SECTION_HEADER));
    noteLabel.setTypeface(App.instance.component.getFontManager().getBodyFont().typeface);
    titleLabel.setTypeface(App.instance.component.getFontManager().getTitleFont().typeface);
    subtitleLabel.setTypeface(App.instance.component.getFontManager().getBodyFont().typeface);

    // The three text sizes share 60% of textWidth() in a 2:5:3 split. For example, a width of 242
    // px gives the note 29 px, the title 72 px and the subtitle 43 px.
    styleLabel(noteLabel, (int) (textWidth() * 0.2f * 0.6f));
    styleLabel(titleLabel, (int) (textWidth() * 0.5f * 0.6f));
    styleLabel(subtitleLabel, (int) (textWidth() * 0.3f * 0.6f));
    Integer metadataHeaderBackground = themeOptional.map(ThemeConfig::getShowcasePageHeaderBackgroundColor)
        .orElse(null);

    if (metadataHeaderBackground != null) headerLabel.setBackgroundColor(metadataHeaderBackground);
    Integer metadataHeaderForeground = themeOptional.map(ThemeConfig::getShowcasePageHeaderTextColor)
        .orElse(null);
    if (metadataHeaderForeground != null) headerLabel.setTextColor(metadataHeaderForeground);

    Integer foreground = themeOptional.map(ThemeConfig::getShowcasePageTextColor)
        .orElse(null);
    if (foreground != null) {
      // The note label uses the page text colour at 70% alpha, so it reads as secondary to the
      // title.
      noteLabel.setTextColor(UiUtils.withAlpha(foreground, 0.7f));
      titleLabel.setTextColor(foreground);
      subtitleLabel.setTextColor(foreground);
    }

    // When the widescreen ratio is null, the height falls back to 0.
    posterHeight = java8.util.Optional.ofNullable(PlistUtils.aspectRatioFor("widescreen").getAspectRatio())
        .map(PosterHeightMapper.INSTANCE)
        .orElse(0);

    updateLayout();
  }

  /**
   * Sets a fixed pixel size, then turns on uniform auto-size from 6 px up to a bound in 2 px
   * steps. The bound is the size itself, or 8 when the size is 6 or less, so it stays above the 6
   * px minimum. The height is that bound plus 10 dp; for example, size 4 gives a bound of 8 px and
   * a height of 8 px plus 10 dp.
   */
  public static void styleLabel(TextView label, int textSize) {
    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    int minTextSize = textSize > 6 ? textSize : 8;
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(label, 6, minTextSize, 2, TypedValue.COMPLEX_UNIT_PX);
    label.setHeight(UiUtils.dpToPx(10f) + minTextSize);
  }

  @Override
  public void loadThumbnail(CODESContentObject object) {
    // Only resizes the thumbnail to the poster height and the static screen width, and only when
    // the height differs, so a rebind skips a needless layout change.
    if (thumbnailView != null) {
      if (posterHeight != thumbnailView.getLayoutParams().height) {
        thumbnailView.getLayoutParams().height = posterHeight;
        thumbnailView.getLayoutParams().width = screenWidth;
      }
    }
  }

  @Override
  public boolean isSingleColumn() {
    return true;
  }

  @Override
  public void bind(int position, CODESContentObject object) {
    super.bind(position, object);
    // Passing false means a bind always refreshes the header and note labels.
    updateMetadata(object, false);
  }

  /**
   * Width left for text. For example, a 1080 px screen with 50 dp = 150 px and a gutter of 20
   * gives 1080 − 150 − 607.5 − 80 = 242.5.
   */
  public final float textWidth() {
    return screenWidth
        - UiUtils.dpToPx(50f)
        - (float) screenWidth / (16f / 9f)
        - 4 * gutter;
  }

  public void updateMetadata(final CODESContentObject object, boolean isHeaderVisible) {
    timber.log.Timber.d("updateMetadataForObject %s %s", object.getName(), isHeaderVisible);

    String tag;
    // The tag is chosen in order: promotional text, then the name for a linear video, then the
    // first category's name, then the class's simple name. A null result becomes an empty string.
    if (!TextUtils.isEmpty(object.getPromotionalText())) {
      tag = object.getPromotionalText();
    } else if (isLinearVideo(object)) {
      tag = object.getName();
    } else {
      Object categoryName = object.getFirstCategory()
          .map(BaseNameItem::getName)
          .orElse(null);
      tag = (String) (categoryName != null ? categoryName : object.getClass().getSimpleName());
    }
    if (tag == null) tag = "";

    String note;
    // Linear videos always get the "now playing" note and skip child counts and the metadata
    // suffix.
    if (isLinearVideo(object)) {
      note = getString2(R.string.now_playing);
    } else {
      // Only ContainerWithChildren objects report a child count; any other object counts 0, which
      // adds no count text.
      int children = object instanceof ContainerWithChildren
          ? ((ContainerWithChildren) object).getChildren()
          : 0;
      String word = "";
      // whether a positive child count replaces the note
      boolean forceChildren;
      // For shows, collections and playlists, the type word becomes the note only when there are
      // no children. Otherwise the note starts empty and the plural is kept for the count text
      // below.
      if (ObjectType.SHOW.isTypeFor(object)) {
        String plural = getPluralString(R.plurals.plural_episodes, children);
        if (children == 0) word = getString2(R.string.show);
        note = word;
        word = plural;
        forceChildren = true;
      } else if (ObjectType.COLLECTION.isTypeFor(object)) {
        String plural = getPluralString(R.plurals.plural_items, children);
        if (children == 0) word = getString2(R.string.collection);
        note = word;
        word = plural;
        forceChildren = true;
      } else if (ObjectType.PLAYLIST.isTypeFor(object)) {
        String plural = getPluralString(R.plurals.plural_items, children);
        if (children == 0) word = getString2(R.string.playlists);
        note = word;
        word = plural;
        forceChildren = true;
      } else if (ObjectType.VIDEO.isTypeFor(object)) {
        Video video = (Video) object;
        Context context = itemView.getContext();
        // Videos get a "live" label or their formatted duration, and forceChildren is false. A
        // positive count then keeps the trailing-newline form from the first format.
        note = video.isLive()
            ? context.getString(R.string.live)
            : UiUtils.formatDuration((int) video.getDuration());
        forceChildren = false;
      } else {
        forceChildren = true;
        note = "";
      }
      // Example: a show with 3 children first gets "3 " plus the episodes plural with a newline.
      // The next check then rewrites it without the newline because forceChildren is true.
      if (children > 0) {
        note = String.format("%s %s\n", children, word);
      }
      if (forceChildren && children > 0) {
        note = String.format("%s %s", children, word);
      }
      // Each present part is appended after " / ": origin countries cut to 30, the year, the MPAA
      // rating or else the TV rating, and finally "(CC)".
      if (object instanceof VideoMetadata) {
        VideoMetadata metadata = (VideoMetadata) object;
        StringBuilder sb = new StringBuilder(note);

        List<CountryItem> origins = metadata.getOriginCountry();
        if (origins != null && !origins.isEmpty()) {
          sb.append(" / ").append(AppConstants.truncateToWidth(UiUtils.joinCountryNames(origins), 30));
        }
        if (!TextUtils.isEmpty((metadata.getYear()))) {
          sb.append(" / ").append(metadata.getYear());
        }
        if (!TextUtils.isEmpty((metadata.getMpaaRating()))) {
          sb.append(" / ").append(metadata.getMpaaRating());
        } else if (!TextUtils.isEmpty((metadata.getTvRating()))) {
          sb.append(" / ").append(metadata.getTvRating());
        }
        // "(CC)" is added only when the chain through VideoPredicate, VideoCastFunction,
        // getCaptions and NonEmptyListPredicate ends in a non-null value.
        if (java8.util.Optional.ofNullable(metadata).filter(VideoPredicate.INSTANCE).map(VideoCastFunction.INSTANCE).map(video -> ((Video) video).getCaptions()).map(NonEmptyListPredicate.instance).orElse(null) != null) {
          sb.append(" / (CC)");
        }
        note = sb.toString();
      }
    }

    String title = object.getName();

    String description = object.getBrief();
    // With the header visible, the header and note labels keep their earlier text. Tag and note
    // are upper-cased, and all four texts are cut to 50 by truncateToWidth.
    if (!isHeaderVisible) {
      headerLabel.setText(AppConstants.truncateToWidth(tag.toUpperCase(), 50));
      noteLabel.setText(AppConstants.truncateToWidth(note.toUpperCase(), 50));
    }
    titleLabel.setText(AppConstants.truncateToWidth(title, 50));
    subtitleLabel.setText(AppConstants.truncateToWidth(description, 50));
  }

  public static boolean isLinearVideo(CODESContentObject object) {
    // The && stops the Video cast from running on objects that are not of the VIDEO type.
    return ObjectType.VIDEO.isTypeFor(object) && ((Video)object).checkVideoType("linear");
  }
}
