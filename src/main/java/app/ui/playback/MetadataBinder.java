/*
 * Rebuilds the header's metadata text on each segment update. The content comes from the single
 * showcase playback session, or else from the data store's pending playback item. It is laid out
 * as four styled runs in one SpannableStringBuilder: title, an info line that depends on the
 * object type, a description capped at 255 characters, and credits for videos. Text is black when
 * the theme asks for the light style. The thumbnail is loaded only while free content is
 * available.
 */
package app.ui.playback;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.BaseNameItem;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Meta;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.ContentMetadataView;
import com.estrellatv.R;

import app.playback.access.FreeToPlaySession;
import app.playback.access.SegmentFinder;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.player.showcase.PlaybackSession;
import app.media.FontManager;
import app.bootstrap.AppConstants;
import app.download.ui.ViewUtils;

import java8.util.stream.StreamSupport;
import java8.util.stream.RefStreams;

import java8.util.stream.Stream;
import java8.util.Optional;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MetadataBinder implements androidx.lifecycle.Observer {

    public final VideoHeaderFragment header;

    public MetadataBinder(VideoHeaderFragment header) {
        this.header = header;
    }

    @Override
    public final void onChanged(Object event) {
        SegmentFinder.SegmentHolder item = (SegmentFinder.SegmentHolder) event;
        VideoHeaderFragment this_ = this.header;
        // With no single session the content stays null and the lookup falls through to the data
        // store.
        PlaybackSession session = App.instance.component.showcasePlaybackManager().getSingleSession();
        CODESContentObject codesContentObject = session != null ? session.getPlaybackManager().getVideo() : null;
        if (codesContentObject == null) {
            // An empty data store result leaves the object null, and the method then changes
            // nothing.
            codesContentObject = (CODESContentObject) App.instance.component.getDataStore().getPlaybackItemOnce().orElse(null);
        }
        ContentMetadataView view = this_.metadataView;
        // The view must exist even when there is no content; a null view throws here.
        Objects.requireNonNull(view);
        if (codesContentObject != null) {
            boolean focusMode = false;
            // A null or empty theme config leaves focusMode false, so the title style's own color
            // is used.
            Optional theme = view.themeConfig;
            if (theme != null) {
                focusMode = (Boolean) theme.map((java8.util.function.Function<ThemeConfig, Boolean>) ThemeConfig::isLinearUseLightStyle).orElse(Boolean.FALSE);
            }
            final TextView text = view.textView;
            Context context = view.getContext();
            FontManager.FontStyle mTitleStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.SECTION_HEADER);
            FontManager.FontStyle mMetadataStyle = App.instance.component.getFontManager().secondaryStyle();
            StringBuilder primary = new StringBuilder();
            // A null name becomes an empty title, which keeps the full title size.
            primary.append(codesContentObject.getName() != null ? codesContentObject.getName() : "");
            String secondary = codesContentObject.getDescription();
            StringBuilder info = new StringBuilder();
            StringBuilder description = new StringBuilder();
            StringBuilder credits = new StringBuilder();
            // object type ordinals: 1 show, 2 video, 5 collection, 11 playlist
            switch (codesContentObject.getObjectType().ordinal()) {
                // Object types without a case leave info and credits empty; the title and
                // description still render.
                case 5:
                    Collection c = (Collection) codesContentObject;
                    int count = c.getChildren();
                    // With reverse item count enabled by remote config, the plural label leads,
                    // then a colon and the count. Otherwise the count leads and is followed
                    // directly by the singular label for exactly 1, or the plural label for any
                    // other number, 0 included. An absent config counts as disabled.
                    if (ConfigLoader.serviceStream().map(RemoteConfig::isReverseItemCountEnabled).orElse(false)) {
                        info.append(context.getString(R.string.items)).append(": ").append(count);
                    } else {
                        info.append(count);
                        if (count == 1) {
                            info.append(context.getString(R.string.item));
                        } else {
                            info.append(context.getString(R.string.items));
                        }
                    }
                    break;
                case 11:
                    CODESPlaylist pl = (CODESPlaylist) codesContentObject;
                    int count1 = pl.getChildren();
                    // Same wording rules as collections, applied to the playlist's child count.
                    if (ConfigLoader.serviceStream().map(RemoteConfig::isReverseItemCountEnabled).orElse(false)) {
                        info.append(context.getString(R.string.items)).append(": ").append(count1);
                    } else {
                        info.append(count1);
                        if (count1 == 1) {
                            info.append(context.getString(R.string.item));
                        } else {
                            info.append(context.getString(R.string.items));
                        }
                    }
                    break;
                case 1:
                    Show s = (Show) codesContentObject;
                    int childCount = s.getChildren();
                    // Same rules again, using episode labels and the show's child count.
                    if (ConfigLoader.serviceStream().map(RemoteConfig::isReverseItemCountEnabled).orElse(false)) {
                        info.append(context.getString(R.string.episodes)).append(": ").append(childCount);
                    } else {
                        info.append(childCount);
                        if (childCount == 1) {
                            info.append(context.getString(R.string.episode));
                        } else {
                            info.append(context.getString(R.string.episodes));
                        }
                    }
                    break;
                case 2:
                    Video v = (Video) codesContentObject;
                    String year = v.getYear();
                    if (!TextUtils.isEmpty(year)) {
                        info.append(year);
                        // Four spaces separate info fields; an empty field is skipped together
                        // with its spacing.
                        info.append("    ");
                    }

                    // Takes the first origin country's name. A null or empty list, or a null name,
                    // gives an empty string, so the field is skipped.
                    Object countries = Optional.ofNullable(v).map(Video::getOriginCountry).map(StreamSupport::stream).orElse(null);
                    Object firstCountry = ((Stream<BaseNameItem>) (countries == null ? RefStreams.empty() : countries))
                            .findFirst()
                            .map(BaseNameItem::getName)
                            .orElse(null);
                    String country = (String) (firstCountry == null ? "" : firstCountry);

                    if (!TextUtils.isEmpty(country)) {
                        info.append(country);
                        info.append("    ");
                    }

                    if (!v.checkVideoType("linear")) {
                        // Linear videos show no duration. Otherwise seconds are truncated to whole
                        // minutes, so 150 seconds shows as 2 min.
                        long duration = TimeUnit.SECONDS.toMinutes((long) v.getDuration());
                        info.append(duration).append(" min    ");
                    }

                    if (v.getCaptions() != null && !v.getCaptions().isEmpty()) {
                        info.append(" (CC)");
                    }

                    Meta meta = v.getMeta();
                    String s1;
                    // Credits need both a context and meta. Genre and director labels take plural
                    // forms from the list size, and each section goes through appendMetaItems with
                    // 80 passed.
                    if (context != null && meta != null) {
                        StringBuilder builder = new StringBuilder();
                        List<MetaItem> mc = meta.getCategories();
                        if (mc != null && !mc.isEmpty()) {
                            ViewUtils.appendMetaItems(meta.getCategories(), builder, context.getResources().getQuantityString(R.plurals.plural_genres, mc.size()), 80);
                        }
                        String cast_and_crew = context.getString(R.string.starring);
                        ViewUtils.appendMetaItems(meta.getActors(), builder, cast_and_crew, 80);
                        List<MetaItem> directors = meta.getDirectors();
                        if (directors != null && !directors.isEmpty()) {
                            String directed = context.getResources().getQuantityString(R.plurals.plural_directors, directors.size());
                            ViewUtils.appendMetaItems(directors, builder, directed, 80);
                        }
                        s1 = builder.toString().trim();
                    } else {
                        s1 = "";
                    }
                    credits.append(s1);
                    break;
            }
            // Only descriptions longer than 255 characters go through truncateToWidth.
            if (secondary != null && secondary.length() > 255) {
                secondary = AppConstants.truncateToWidth(secondary, 255);
            }

            if (!TextUtils.isEmpty(secondary)) {
                description.append(secondary);
            }

            SpannableStringBuilder buffer = new SpannableStringBuilder();
            Objects.requireNonNull(mMetadataStyle);

            // The metadata size is converted to pixels here; the title size is converted only
            // after shrinking.
            int metadataSize = ViewUtils.toPixels(mMetadataStyle.size);
            Objects.requireNonNull(mTitleStyle);
            int titleSize = mTitleStyle.size;
            // Long titles shrink in steps: over 40 characters lose 18, over 30 lose 12, over 20
            // lose 6, with a floor of 12. For example, a size of 24 with a 35-character title
            // gives 12; with a 45-character title it gives 6, which is raised to 12.
            if (primary.length() > 40) {
                titleSize -= 18;
            } else if (primary.length() > 30) {
                titleSize -= 12;
            } else if (primary.length() > 20) {
                titleSize -= 6;
            }
            if (titleSize < 12) {
                titleSize = 12;
            }

            int textColor = mTitleStyle.color;
            if (focusMode) {
                textColor = Color.BLACK;
            }

            // Each appendStyled result becomes the next start, so title, info, description and
            // credits sit back to back in that order.
            int start = buffer.length();
            int end;

            end = ViewUtils.appendStyled(mTitleStyle.typeface, ViewUtils.toPixels(titleSize), textColor, primary, buffer, start);
            start = end;
            // Info and credits use the metadata typeface at 60 percent alpha; the description uses
            // the title typeface at 70 percent with the metadata size.
            end = ViewUtils.appendStyled(mMetadataStyle.typeface, metadataSize, ViewUtils.withAlpha(textColor, 0.6f), info, buffer, start);
            start = end;

            end = ViewUtils.appendStyled(mTitleStyle.typeface, metadataSize, ViewUtils.withAlpha(textColor, 0.7f), description, buffer, start);
            start = end;

            ViewUtils.appendStyled(mMetadataStyle.typeface, metadataSize, ViewUtils.withAlpha(textColor, 0.6f), credits, buffer, start);

            text.setText(buffer);
            // Without free content the thumbnail view is left as it is.
            if (FreeToPlaySession.INSTANCE.hasFreeContent()) {
                App.instance.component.getImageLoader().load(codesContentObject.getThumbnailUrl(), view.thumbnailView);
            }
        }
    }
}
