/*
 * Fills a TvSectionFragment's footer, favorite button and banner from the content in a
 * ContentSelectedEvent, doing nothing once the fragment is no longer added. The footer title gets
 * a UHD prefix for 4K content; its subtitle is a favorites label for favorited items, otherwise a
 * channel or news-link label, falling back to the brief or description. The favorite button shows
 * only when favorites are enabled, the user is logged in and the item isn't favorited. With
 * details enabled, the banner shows a title sized by its length, a metadata line, description,
 * rating and image.
 */
package app.cast.section;

import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Meta;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.tv.TVBanner;
import com.estrellatv.R;

import app.playback.access.UserSession;
import app.bootstrap.AppConstants;
import app.playback.ConfigLoader;
import app.event.ui.ContentSelectedEvent;
import app.download.ui.ViewUtils;
import app.media.FontManager.FontStyle;

public final class DetailsBannerUpdater implements Runnable {

	public final TvSectionFragment fragment;
	public final ContentSelectedEvent detailsData;

	public DetailsBannerUpdater(TvSectionFragment fragment, ContentSelectedEvent detailsData) {
		this.fragment = fragment;
		this.detailsData = detailsData;
	}

	@Override
	public final void run() {
		TvSectionFragment fragment = this.fragment;
		ContentSelectedEvent data = this.detailsData;

		// getString below needs the fragment to be attached.
		if (fragment.isAdded()) {

			CODESContentObject content = data.content;
			boolean favorited = data.favorite;

			String name = content.getName();
			if (content.isSupport4K()) {
				name = fragment.getString(R.string.uhd_prefix, name);
			}

			String subtitle;
			if (favorited) {
				subtitle = fragment.getString(R.string.tvos_addremovefavorites);
			} else {
				ObjectType newsType = ObjectType.NEWS;
				java8.util.Optional<CODESContentObject> news = java8.util.Optional.ofNullable(content);
				// Only the footer subtitle uses this package replacement; the banner below still
				// reads data.content.
				Object packageStream = news
						.filter((java8.util.function.Predicate<CODESContentObject>) newsType::isTypeFor)
						.map(CODESContentObject::getPackages)
						.map(java8.util.stream.StreamSupport::stream)
						.orElse(null);
				// A news item is replaced by its first package, if it has one
				CODESContentObject hero = (CODESContentObject) ((java8.util.stream.Stream) (packageStream == null ? java8.util.stream.RefStreams.empty() : packageStream))
						.findFirst()
						.orElse(null);

				if (hero != null) content = hero;

				// A null link makes the Optional empty before parsing; only news links with the
				// video scheme survive.
				java8.util.Optional linkUri = java8.util.Optional.ofNullable(content)
						.filter(given -> newsType.isTypeFor(given))
						.map(NewsLinkMapper.INSTANCE)
						.map((java8.util.function.Function<String, Uri>) Uri::parse)
						.filter(VideoSchemeFilter.INSTANCE);

				// The channel check wins over a news link.
				if (ConfigLoader.isChannel(java8.util.Optional.ofNullable(content))) {
					subtitle = fragment.resolveFooterLabel(content, content.getPrimaryId());
				} else if (linkUri.isPresent()) {
					CODESContentObject finalContent = content;
					// A video URI with no authority falls back to the brief or description.
					subtitle = (String) linkUri
							.map((java8.util.function.Function<Uri, String>) Uri::getAuthority)
							.map(host -> fragment.resolveFooterLabel(finalContent, (String) host))
							.orElse(content.getBriefOrDescription());
				} else {
					subtitle = content.getBriefOrDescription();
				}
			}

			if (fragment.footerView != null) {
				fragment.footerView.setContent(name, subtitle, favorited);
			}

			if (fragment.toolBar != null) {
				// 0 is View.VISIBLE and 8 is View.GONE.
				boolean showFavorite = !fragment.toolBar.favoritesEnabled || !UserSession.isLoggedIn() ? false : !favorited;
				fragment.toolBar.favoriteButton.setVisibility(showFavorite ? 0 : 8);
			}

			if (fragment.banner != null) {
				TVBanner banner = fragment.banner;
				CODESContentObject contentObject = data.content;
				// Stays empty when there is no content, so the else branch clears all four text
				// views.
				String bannerText = "";

				if (banner.detailsEnabled) {
					Meta meta = null;

					if (contentObject != null) {
						String str = contentObject.getName();
						FontStyle fontStyle = banner.fontStyle;
						int size = fontStyle.size;

						// Longer titles get a smaller font
						if (str.length() < 20) {
							// just use the current size
						} else if (str.length() < 30) {
							size = size - 6;
						} else if (str.length() < 40) {
							size = size - 12;
						} else {
							size = size - 18;
						}

						banner.titleView.setTextSize(size);
						banner.titleView.setText(str);

						// Meta is read only for videos and shows and is used just for the language
						// suffix.
						if (ObjectType.VIDEO.isTypeFor(contentObject)) {
							meta = ((Video) contentObject).getMeta();
						} else if (ObjectType.SHOW.isTypeFor(contentObject)) {
							meta = ((Show) contentObject).getMeta();
						}

						if (ObjectType.VIDEO.isTypeFor(contentObject)) {

							// Each present part is followed by four spaces, in the order year,
							// first origin country cut to 30, MPAA rating else TV rating, live
							// label else minutes, captions, language.
							bannerText = bannerText + (((Video) contentObject).getYear() != null && ((Video) contentObject).getYear().length() > 0 ? ((Video) contentObject).getYear() + "    " : "");
							bannerText = bannerText + (((Video) contentObject).getOriginCountry() != null && !((Video) contentObject).getOriginCountry().isEmpty() ? AppConstants.truncateToWidth(ViewUtils.joinNamesLimited(((Video) contentObject).getOriginCountry(), 1), 30) + "    " : "");
							bannerText = bannerText + (((Video) contentObject).getMpaaRating() != null && ((Video) contentObject).getMpaaRating().length() > 0 ? ((Video) contentObject).getMpaaRating() + "    " : (((Video) contentObject).getTvRating() != null && ((Video) contentObject).getTvRating().length() > 0 ? ((Video) contentObject).getTvRating() + "    " : ""));
							// Duration is divided by 60 and rounded, e.g. 5430 gives 90.5, shown
							// as 91 min; live or linear videos show the live label instead.
							bannerText = bannerText + (((Video) contentObject).isLive() || ((Video) contentObject).checkVideoType("linear") ? " " + banner.getContext().getString(R.string.live) + "    " : (((Video) contentObject).getDuration() > 0.0 ? Math.round(((Video) contentObject).getDuration() / 60.0) + " min    " : ""));
							bannerText = bannerText + ((((Video) contentObject).getCaptions() != null && ((Video) contentObject).getCaptions().size() > 0) ? " (CC)    " : "");
							bannerText = bannerText + (!banner.showLanguage || meta == null || meta.getLanguage() == null || meta.getLanguage().length() <= 0 ? "" : " " + meta.getLanguage());

						} else if (ObjectType.SHOW.isTypeFor(contentObject)) {

							bannerText = bannerText + (((Show) contentObject).getYear() != null && ((Show) contentObject).getYear().length() > 0 ? ((Show) contentObject).getYear() + "    " : "");
							// A child count of zero or less is shown as 1, with singular or plural
							// wording chosen by appendCount.
							bannerText = ViewUtils.appendCount(bannerText, ((Show) contentObject).getChildren() > 0 ? ((Show) contentObject).getChildren() : 1, banner.getResources().getString(R.string.episode), banner.getResources().getString(R.string.episodes));
							bannerText = bannerText + (!banner.showLanguage || meta == null || meta.getLanguage() == null || meta.getLanguage().length() <= 0 ? "" : " " + meta.getLanguage());

						} else if (ObjectType.COLLECTION.isTypeFor(contentObject)) {

							bannerText = ViewUtils.appendCount(bannerText, ((Collection) contentObject).getChildren() > 0 ? ((Collection) contentObject).getChildren() : 1, banner.getResources().getString(R.string.item), banner.getResources().getString(R.string.items));

						} else if (ObjectType.PLAYLIST.isTypeFor(contentObject)) {

							bannerText = ViewUtils.appendCount(bannerText, ((CODESPlaylist) contentObject).getChildren() > 0 ? ((CODESPlaylist) contentObject).getChildren() : 1, banner.getResources().getString(R.string.item), banner.getResources().getString(R.string.items));

						}

						banner.infoView.setText(bannerText);

						String briefText = "";
						// A non-empty brief is preferred over the description, which may be null.
						if (contentObject.getBrief() != null && contentObject.getBrief().length() > 0) {
							briefText = contentObject.getBrief();
						} else {
							briefText = contentObject.getDescription();
						}

						if (briefText != null && briefText.length() > 255) {
							// Longer text keeps only its first 255 characters.
							briefText = briefText.substring(0, 255);
						}

						banner.descriptionView.setText(briefText);
						String ratingText = banner.getRatingText(contentObject);
						banner.ratingView.setText(ratingText);

						// Image falls back from banner to widescreen thumbnail to thumbnail;
						// TextUtils.isEmpty treats null and empty alike.
						String img = contentObject.getBannerUrl();
						if (TextUtils.isEmpty(img)) {
							img = contentObject.getWidescreenThumbnailUrl();
						}

						if (TextUtils.isEmpty(img)) {
							img = contentObject.getThumbnailUrl();
						}

						banner.imageLoader.load(img, banner.imageView);

					} else {
						banner.titleView.setText(bannerText);
						banner.infoView.setText(bannerText);
						banner.descriptionView.setText(bannerText);
						banner.ratingView.setText(bannerText);
					}
				}
			}
		}
	}
}
