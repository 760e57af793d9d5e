/*
 * Builds a RecyclerView card: it inflates a shared row layout, fills its view stub with the
 * config's layout, and reads theme values once at construction. On each bind it sets the overlay
 * and inline text, picks a thumbnail aspect ratio, and resizes the card when needed. bind is the
 * entry point: it stores the content, fills the overlay and inline views, and compares the chosen
 * ratio with thumbnailFormat to decide whether updateLayout runs, then loads the image.
 * updateLayout and applyLayoutParams read contentObject, thumbnailFormat, laidOut and
 * inlineTextShown, so bind sets contentObject and thumbnailFormat before any relayout. In compact
 * mode each card is sized as a guide cell whose width follows a segment's remaining or total
 * seconds.
 */
package app.feed.cards;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.InlineAction;
import com.prinorix.entity.InlineText;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.playback.ConfigLoader;
import app.config.ContentSection;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.media.thumbnail.AbstractThumbnail;
import app.bootstrap.AppConstants;
import app.playback.access.FreeToPlaySession;
import app.core.ui.feed.listeners.ContentListener;
import app.core.ui.image.ImageLoader;
import app.tabs.MainDrawer;
import app.util.UiUtils;
import app.media.Dimensions;
import app.media.FontManager;
import app.download.ui.ViewUtils;

import java8.util.Optional;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public abstract class ContentRowHolder extends RecyclerView.ViewHolder {

    /**
     * Read once when the class loads; loadThumbnail uses it as the thumbnail width.
     */
    public static final int SCREEN_WIDTH = ViewUtils.getScreenWidth();

    /**
     * The view for the list item
     */
    public ViewGroup itemLayout;

    /**
     * Looked up after the stub is inflated, so it can come from the config's layout; loadThumbnail
     * and loadImage check it for null.
     */
    public ImageView thumbnailView;

    /**
     * Inline text container
     */
    public LinearLayout inlineContainer;

    /**
     * Inline text headingView
     */
    public TextView headingView;

    /**
     * Inline text detailsView
     */
    public TextView detailsView;

    /**
     * Inline text inlineActionView
     */
    public TextView actionView;

    /**
     * The text view for the title overlay
     */
    public TextView titleOverlayView;

    /**
     * The info image view
     */
    public ImageView infoView;

    /**
     * The epg cell divider view
     */
    public View dividerView;

    /**
     * The epg cell focus indicator
     */
    public View focusIndicator;

    /**
     * The optional click listener for view elements
     */
    public ContentListener clickListener;

    /**
     * Fetched per holder at construction; every theme-derived final field below falls back to 0,
     * 0f or false when this is empty.
     */
    public Optional<ThemeConfig> rowSettings = ConfigLoader.observeSettings();

    /**
     * Read only in bind, for the thumbnail format of favorites and recent sections.
     */
    public Optional<RemoteConfig> contentStream = ConfigLoader.serviceStream();

    /**
     * Used by loadImage to fetch thumbnail URLs into thumbnailView.
     */
    public ImageLoader imageLoader = App.instance.component.getImageLoader();
    /**
     * Supplies the inline and overlay text styles applied in the constructor, and the inline style
     * colour stored in themeType.
     */
    public FontManager themeConfig = App.instance.component.getFontManager();

    /**
     * The content object
     */
    public CODESContentObject contentObject = null;

    /**
     * Flag to track inline text
     */
    public boolean inlineTextShown = false;

    /**
     * Starting format; bind replaces it whenever the section or content format differs, which
     * forces a relayout.
     */
    public AbstractThumbnail thumbnailFormat = PlistUtils.aspectRatioFor(null);

    /**
     * Stays false until the first updateLayout, so the first bind of every holder always lays out.
     */
    public boolean laidOut = false;

    public final RowConfig config;
    public final boolean showWidescreen;
    public final boolean cornerRounded;
    /**
     * The theme radius passed through ScaleMapper with widthRatio; the cast is needed because that
     * mapper yields an Object.
     */
    public final int cornerRadius;
    public final boolean useInnerPadding;
    /**
     * Holds the theme's content border colour value and is passed as the first argument of
     * setBorder in updateLayout.
     */
    public final int horizontalPadding;
    public final int verticalPadding;
    /**
     * Holds the theme shadow radius; updateLayout uses it as the shadow size and, converted from
     * dp, as part of the thumbnail padding.
     */
    public final int borderWidth;
    /**
     * Combined with shadowOpacity through withAlpha to form the shadow colour.
     */
    public final int borderColor;
    public final float shadowOpacity;
    public final int accentColor;
    /**
     * The app colour from the theme, used as the inline action text colour.
     */
    public final int actionTextColor;
    /**
     * The theme edge margin; it drives inline margins, overlay height, card margins and thumbnail
     * padding.
     */
    public final int gutter;
    public final int marginSize;
    public final int iconSize;
    public final float aspectScale;
    /**
     * Taken from the flag that disables image shadows; when true, updateLayout sets neither the
     * shadow nor a non-zero thumbnail padding.
     */
    public final boolean noPadding;
    public final boolean showPlaylistOverlay;
    public final boolean showEpisodeOverlay;
    public final int overlayBackground;
    /**
     * Inline style colour; its darkness selects the two text colours below.
     */
    public final int themeType;
    public final int backgroundColor;
    public final boolean showDivider;
    public final int textPrimaryColor;
    public final int textSecondaryColor;
    /**
     * Half of gutter, truncated: a gutter of 15 gives 7.
     */
    public final int halfGutter;
    /**
     * Static and mutable, so a change affects only holders built afterwards; it scales the heading
     * and details text in the constructor.
     */
    public static float TEXT_SCALE = .7f;

    //  constructors

    /**
     * Generic view holder instance
     *
     * @param config
     */
    public ContentRowHolder(RowConfig config) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself; the
        // container only supplies layout params and context.
        super(LayoutInflater.from(config.container.getContext()).inflate(R.layout.item_row_inline, config.container, false));

        this.config = config;

        Integer hostId = AppConstants.defaultId;
        // The stub is inflated before any lookup, so the lookups below also search the views it
        // adds.
        ViewStub imageViewStub = itemView.findViewById(R.id.view_stub_image);
        imageViewStub.setLayoutResource(config.layoutRes);
        imageViewStub.inflate();

        showWidescreen = rowSettings.map(ThemeConfig::isForceWideScreenAssetsThumbnails).orElse(false);
        cornerRounded = rowSettings.map(ThemeConfig::isRoundCorners).orElse(false);
        // Example: theme radius 8 with widthRatio 0.5 gives whatever ScaleMapper derives for that
        // ratio; a missing theme gives 0.
        cornerRadius = (Integer) rowSettings.map(ThemeConfig::getContentThumbRadius).map(new ScaleMapper(config.widthRatio)).orElse(0);

        useInnerPadding = rowSettings.map(ThemeConfig::isContentBorderEnabled).orElse(false);
        horizontalPadding = rowSettings.map(ThemeConfig::getContentBorderColor).orElse(0);
        verticalPadding = rowSettings.map(ThemeConfig::getContentVerticalPadding).orElse(0);

        borderWidth = rowSettings.map(ThemeConfig::getShadowRadius).orElse(0);
        borderColor = rowSettings.map(ThemeConfig::getShadowColor).orElse(0);
        shadowOpacity = rowSettings.map(ThemeConfig::getShadowOpacity).orElse(0f);

        accentColor = rowSettings.map(ThemeConfig::getDividerHeight).orElse(0);
        actionTextColor = rowSettings.map(ThemeConfig::getAppColor).orElse(0);
        gutter = rowSettings.map(ThemeConfig::getEdgeMargin).orElse(0);
        marginSize = rowSettings.map(ThemeConfig::getPostBackgroundColor).orElse(0);
        iconSize = rowSettings.map(ThemeConfig::getPostStatusAttributeColor).orElse(0);
        aspectScale = rowSettings.map(ThemeConfig::getUserImagePercentRadius).orElse(0f);
        noPadding = rowSettings.map(ThemeConfig::isDisableContentImageShadows).orElse(false);
        showPlaylistOverlay = rowSettings.map(ThemeConfig::isShowPlaylistOverlay).orElse(false);
        showEpisodeOverlay = rowSettings.map(ThemeConfig::isShowUserlistOverlay).orElse(false);
        overlayBackground = rowSettings.map(ThemeConfig::getOverlayTextBackgroundColor).orElse(0);
        themeType = themeConfig.inlineStyle().color;
        backgroundColor = rowSettings.map(ThemeConfig::getInlineTextBackgroundColor).orElse(0);
        showDivider = rowSettings.map(ThemeConfig::isEpgCellDividerEnabled).orElse(false);
        // text colors depend on the background color
        textPrimaryColor = UiUtils.isDarkTheme(themeType) ? Color.WHITE : Color.BLACK;
        // Always the opposite of textPrimaryColor: black on dark themes, white otherwise.
        textSecondaryColor = UiUtils.isDarkTheme(themeType) ? Color.BLACK : Color.WHITE;

        // Integer truncation: gutter 15 gives 7, gutter 16 gives 8.
        halfGutter = (int) (gutter * 0.5f);


        itemLayout = itemView.findViewById(R.id.item_layout);

        inlineContainer = itemView.findViewById(R.id.inlineContainer);

        focusIndicator = itemView.findViewById(R.id.focusIndicator);

        thumbnailView = itemView.findViewById(R.id.image);


        infoView = itemView.findViewById(R.id.info);
        dividerView = itemView.findViewById(R.id.view_epg_cell_divider);

        // Compact cells replace the inline container's params with FrameLayout params that wrap
        // content and pin it to the top.
        if (config.compactMode) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            inlineContainer.setLayoutParams(params);
        }

        //  only ratios within (0, 1] scale the info icon
        Float container = config.widthRatio == null || config.widthRatio <= 0f || config.widthRatio > 1f
                ? Float.valueOf(1f) : config.widthRatio;

        // Tablets use 30 dp, other devices 25 dp. Example: widthRatio 0.5 on a phone gives a 12.5
        // dp icon plus 20 dp padding, and the info view is made square with that combined side.
        float size = App.instance.component.getPrefs().isTablet() ? 30f : 25f;
        int iconWidth = UiUtils.dpToPx(container * size);
        int infoPadding = UiUtils.dpToPx(20f);
        int infoWidth = iconWidth + infoPadding;
        infoView.getLayoutParams().width = infoWidth;
        infoView.getLayoutParams().height = infoWidth;
        // Padding only the left and bottom leaves iconWidth for the drawable inside the larger
        // square.
        infoView.setPadding(infoPadding, 0, 0, infoPadding);
        ViewUtils.addRippleForeground(infoView);
        // Starts hidden; nothing in this class shows it.
        infoView.setVisibility(GONE);

        // isCornerRounded returns true here, so this runs unless a subclass overrides it.
        // Otherwise headingView, detailsView and actionView stay null, which is why bind checks
        // them before use.
        if (isCornerRounded()) {
            //  grab the inline detailsView views
            headingView = itemView.findViewById(R.id.headingView);
            detailsView = itemView.findViewById(R.id.detailsView);
            actionView = itemView.findViewById(R.id.inlineActionView);

            // Three quarters of gutter: a gutter of 20 gives 15, so the heading's bottom margin is
            // 30, or 15 in compact mode.
            int thirdGutter = (int) (gutter * 0.75f);

            //  initialize all inline views
            int bottomMargin = thirdGutter * 2;
            if (config.compactMode) {
                detailsView.setGravity(Gravity.TOP);
                bottomMargin = thirdGutter;
            }

            ViewUtils.setMarginsEach(headingView, thirdGutter, bottomMargin, thirdGutter, 0);
            ViewUtils.setHorizontalMargins(detailsView, thirdGutter);
            // Right padding is 10 dp plus thirdGutter, bottom padding thirdGutter, so the action
            // text keeps clear of the card edges.
            actionView.setPadding(0, 0, UiUtils.dpToPx(10f) + thirdGutter, thirdGutter);

            //  set the dimensions and colors of the inline views
            UiUtils.applyTextStyle(headingView, themeConfig.inlineStyle(), TEXT_SCALE);
            UiUtils.applyDetailsStyle(detailsView, themeConfig.inlineStyle(), TEXT_SCALE);
            // The action uses a 0.9 scale, larger than the 0.7 TEXT_SCALE used for heading and
            // details.
            UiUtils.applyTextStyle(actionView, themeConfig.inlineStyle(), .9f);

            actionView.setTextColor(actionTextColor);
            // Only holders that take this branch get the inline background colour on the whole
            // card.
            itemView.setBackgroundColor(backgroundColor);
        }

        // title overlay view, if used in this layout
        titleOverlayView = itemView.findViewById(R.id.titleOverlay);

        // Null when the inflated layout has no title overlay, in which case bind skips overlay
        // handling.
        if (titleOverlayView != null) {
            // A null widthRatio counts as 1, so the overlay is not scaled.
            Float ratio = Optional.ofNullable(config.widthRatio).orElse(1f);

            ViewGroup.LayoutParams params = titleOverlayView.getLayoutParams();

            // Height is the overlay font size in pixels plus gutter, times the ratio. Example: 42
            // px font, gutter 12 and ratio 0.5 give 27.
            params.height = (int) ((UiUtils.dpToPx(themeConfig.styleFor(FontManager.StyleType.OVERLAY).size) + gutter) * ratio);
            titleOverlayView.setBackgroundColor(overlayBackground);
            titleOverlayView.setPadding(0, 0, 0, 0);

            UiUtils.applyOverlayStyle(titleOverlayView, themeConfig.styleFor(FontManager.StyleType.OVERLAY), ratio);
        }

        // Adds a ripple to the whole card, which bind makes clickable.
        ViewUtils.addRippleForeground(itemView);
    }


    /**
     * Obtain a string from the current application context
     *
     * @param resId string id
     * @return the localized string
     */
    public static String getString2(int resId) {
        // Uses the application context, so it works without an Activity.
        return App.instance.getApplicationContext().getString(resId);
    }

    /**
     * Check if content object has inline text
     *
     * @param contentObject
     * @return {@code true} for content objects that contain inline text, {@code false} otherwise
     */
    public static boolean hasInlineText(CODESContentObject contentObject) {
        // A null content object yields false; otherwise the result is whether the content's inline
        // text Optional is present.
        if (contentObject != null) {
            // The local starts empty, so the content object's own inline text is always consulted.
            Optional<InlineText> inlineText = Optional.ofNullable((InlineText) null);
            if (!inlineText.isPresent()) {
                inlineText = contentObject.getInlineText();
            }
            if (inlineText.isPresent()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Obtain a pluralized string from the current application context
     *
     * @param resId  string id
     * @param number quantity arguments
     * @return the localized string
     */
    public static String getPluralString(int resId, int number) {
        // number only selects the plural form; it is not passed as a format argument.
        return App.instance.component.context.getResources().getQuantityString(resId, number);
    }

    /**
     * Base cards keep fixed heights; a subclass returning true gets WRAP_CONTENT height and no
     * aspect-ratio lock in updateLayout.
     */
    public boolean wrapsHeight() {
        return false;
    }

    /**
     * True only when the span count is at most 1 and the config's container, run through the
     * mapper chain, yields true. If any step in the chain comes out empty, the result is false.
     */
    public boolean isSingleColumn() {
        return thumbnailFormat.getSpanCount() <= 1
                && (Boolean) Optional.ofNullable(config)
                .map(ViewGroupMapper.INSTANCE)
                .map(RecyclerViewCast.INSTANCE)
                .map(recyclerView -> ((RecyclerView) recyclerView).getLayoutManager())
                .map(LinearLayoutCastMapper.INSTANCE)
                .filter(NotGridPredicate.INSTANCE)
                .map(VerticalOrientationMapper.INSTANCE)
                .orElse(false);
    }

    /**
     * True only when the drawer's current section is "home", free-to-play applies to it, the
     * content is a linear video, and the section state exists and is not favorites. Any other case
     * gives false.
     */
    public Boolean isLinearHomeVideo() {
        String currentSection = ((MainDrawer) App.instance.component.getTimers()).currentSection;
        boolean linearHomeVideo = true;

        if (currentSection != null && ((MainDrawer) App.instance.component.getTimers()).currentSection.equals("home")
                && FreeToPlaySession.INSTANCE.isFreeToPlayFor(((MainDrawer) App.instance.component.getTimers()).currentSection)) {
            boolean linearVideo = ObjectType.VIDEO.isTypeFor(contentObject) && ((Video) contentObject).checkVideoType("linear");
            ContentSection state = config.state;

            if (!linearVideo || state == null || state.isFavorites()) {
                linearHomeVideo = false;
            }
        }
        else {
            linearHomeVideo = false;
        }

        return linearHomeVideo;
    }

    /**
     * Forwards to clickListener when one is set; otherwise the click is ignored.
     */
    public void onItemClick(View view, CODESContentObject contentObject) {
        if (clickListener != null) clickListener.onContentClick(view, contentObject);
    }

    /**
     * Size the thumbnail view for the content's aspect ratio
     *
     * @param contentObject
     */
    public void loadThumbnail(CODESContentObject contentObject) {
        // The content's aspect ratio is mapped to a height and filtered against this holder. Only
        // when a height survives are the thumbnail's height and its width (screen width) replaced;
        // otherwise the params are left as they were.
        if (thumbnailView != null) {
            Object height = Optional.ofNullable(contentObject)
                    .map(CODESContentObject::getThumbnailFormat)
                    .map(AbstractThumbnail::getAspectRatio)
                    .map(ScaleDivider.INSTANCE)
                    .filter(new ListHeightPredicate(this)).orElse(null);

            if (height != null) {
                thumbnailView.getLayoutParams().height = (Integer) height;
                thumbnailView.getLayoutParams().width = SCREEN_WIDTH;
            }
        }
    }

    //  public methods

    /**
     * Apply the content to the view holder
     *
     * @param position
     * @param contentObject
     */
    public void bind(int position, CODESContentObject contentObject) {

        // Stored before the null check, so layout methods see null after an empty bind; the early
        // return leaves views as the previous bind set them.
        this.contentObject = contentObject;

        if (contentObject == null) return;

        //  list options
        boolean updateLayout = false;

        if (titleOverlayView != null) {
            // The content's own overlay text wins; the name fallbacks below apply only in library
            // sections when that text is empty.
            String overlayName = Optional.ofNullable(contentObject.getOverlayText()).orElse(null);

            if (TextUtils.isEmpty(overlayName) && config.state != null && config.state.isLibraryType()) {
                //  use the content name for playlists and episodes
                if (showPlaylistOverlay && ObjectType.PLAYLIST.isTypeFor(contentObject)) {
                    overlayName = contentObject.getName();
                }

                // Episode videos get their name only when the theme enables the user-list overlay.
                if (showEpisodeOverlay && ObjectType.VIDEO.isTypeFor(contentObject) && ((Video) contentObject).checkVideoType("episode")) {
                    overlayName = contentObject.getName();
                }
            }

            if (!TextUtils.isEmpty(overlayName)) {
                titleOverlayView.setText(UiUtils.toDisplayText(overlayName));
                titleOverlayView.setVisibility(VISIBLE);
            }
            else {
                titleOverlayView.setVisibility(GONE);
            }
        }

        if (hasInlineText(contentObject)) {

            // The divider shows for corner-rounded cards with the divider enabled, or for every
            // compact cell. Example: an item 300 px wide with a 2 px divider gets a 298 px focus
            // indicator.
            if ((isCornerRounded() && showDivider) || config.compactMode) {
                dividerView.setVisibility(VISIBLE);
                int width = rowSettings.map(ThemeConfig::getEpgCellDividerThickness).orElse(0);

                dividerView.getLayoutParams().width = width;
                focusIndicator.getLayoutParams().width = itemView.getLayoutParams().width - width;
                focusIndicator.setVisibility(VISIBLE);

                dividerView.getLayoutParams().height = itemView.getLayoutParams().height;

                // Gray is used when the theme has no row divider colour.
                dividerView.setBackgroundColor(rowSettings.map(ThemeConfig::getEpgRowDividerColor).orElse(Color.GRAY));
            }
            else {
                dividerView.setVisibility(GONE);
                focusIndicator.setVisibility(GONE);
            }

            // These views exist only when the constructor's corner-rounded branch ran.
            if (headingView != null && detailsView != null) {
                //  set the inline data
                Optional<InlineText> inlineText = Optional.ofNullable((InlineText) null);

                if (!inlineText.isPresent()) {
                    inlineText = contentObject.getInlineText();
                }
                // The heading is converted with toDisplayText; an empty or missing value hides the
                // heading view.
                String heading = inlineText.map(InlineText::getHeading).map(UiUtils::toDisplayText).orElse(null);

                if (!TextUtils.isEmpty(heading)) {
                    //  set the content into the inline views

                    headingView.setText(heading);
                    headingView.setVisibility(VISIBLE);
                }
                else {
                    headingView.setVisibility(GONE);
                }

                String details = inlineText.map(InlineText::getDetails).map(UiUtils::toDisplayText).orElse(null);

                if (!TextUtils.isEmpty(details)) {
                    //  set the inline data
                    detailsView.setText(details);
                    detailsView.setVisibility(VISIBLE);
                }
                else {
                    detailsView.setVisibility(GONE);
                }

                // actionView is found together with heading and details, so it is non-null here.
                InlineAction action = inlineText.map(InlineText::getAction).orElse(null);

                if (action != null) {
                    //  reset the click listener before assigning the action
                    actionView.setOnClickListener(null);

                    actionView.setVisibility(VISIBLE);
                    actionView.setText(UiUtils.toDisplayText(action.getText()));
                    // A recycled holder gets a listener bound to this content's action, not the
                    // previous one.
                    actionView.setOnClickListener(new InlineActionClick(action));

                    ViewUtils.addRippleForeground(actionView);
                }
                else {
                    actionView.setVisibility(GONE);
                }
            }

            // Forces a relayout only before the first inline layout; updateLayout sets
            // inlineTextShown and nothing in this class clears it.
            updateLayout = !inlineTextShown;
        }
        else if (headingView != null && detailsView != null) {
            headingView.setVisibility(GONE);
            detailsView.setVisibility(GONE);
            actionView.setVisibility(GONE);
        }

        //  reset layout params if needed
        if (config.state != null && !config.state.getThumbnailFormat().equals(thumbnailFormat)) {
            thumbnailFormat = config.state.getThumbnailFormat();
            updateLayout = true;
        }

        // Compact cells always relayout because each width depends on that content's segment
        // times.
        if (config.compactMode) {
            updateLayout = true;
        }

        // Library sections and configs asking for widescreen thumbnails use the widescreen ratio;
        // other cases use the content's own format.
        final boolean catalog = config.state != null && config.state.isLibraryType();
        AbstractThumbnail layoutRatio = catalog || config.showWidescreenThumb
                ? PlistUtils.aspectRatioFor("widescreen")
                : contentObject.getThumbnailFormat();

        //  force widescreen images if needed
        if (AppConstants.isJwPlayerActive()
                && (config.state != null && (config.state.isFavorites() || config.state.isRecent()))) {
            // Favorites and recent sections take their format from remote config when that player
            // flag is active, defaulting to "widescreen".
            layoutRatio = PlistUtils.aspectRatioFor(contentStream.map(RemoteConfig::getJwplayerUserlistsThumbnailFormat).orElse("widescreen"));
        }

        // Any difference from the stored format replaces it and forces a relayout.
        if (!layoutRatio.equals(thumbnailFormat)) {
            thumbnailFormat = layoutRatio;
            updateLayout = true;
        }

        // Only non-compact table or slider sections with overlays enabled size the thumbnail here.
        // A rounded inner layout also gets the corner radius, no borders and margins of gutter /
        // 2.
        if (config.overlayEnabled && ((config.state != null && (config.state.isTable() || config.state.isSlider())))) {
            if (!config.compactMode) {
                loadThumbnail(contentObject);

                if (itemLayout != null && itemLayout instanceof RoundRectLayout && cornerRounded) {
                    ((RoundRectLayout) itemLayout).setCornerRadius(cornerRadius);

                    ((RoundRectLayout) itemLayout).setSupportSelectedBorder(false);
                    ((RoundRectLayout) itemLayout).setSupportBorder(false);

                    ViewUtils.setAllMargins(itemLayout, gutter / 2);
                }
            }
        }

        // Runs on the first bind and whenever a flag above changed the format or inline state.
        if (updateLayout || !laidOut) {
            //  relayout the content
            updateLayout();
        }

        if (!config.compactMode) {
            // Compact cells instead hide the thumbnail and clear every image source, so a recycled
            // cell shows no earlier picture.
            loadImage(contentObject, catalog);
        }
        else {
            thumbnailView.setVisibility(GONE);
            thumbnailView.setImageResource(0);
            thumbnailView.setImageDrawable(null);
            thumbnailView.setImageBitmap(null);
        }

        // The listener is replaced on every bind so clicks report the current content.
        itemView.setOnClickListener(null);
        itemView.setOnClickListener(new ContentActionClickListener(this, contentObject));
    }

    /**
     * Empty hook; subclasses override it to react to focus changes.
     */
    public void onSelectedChanged(boolean hasFocus) {

    }

    /**
     * Picks the thumbnail URL, swaps in the widescreen URL when one exists and either widescreen
     * is requested by both config and theme or the section is a library. It then loads that URL,
     * or collapses the card to zero width when there is no URL.
     */
    public void loadImage(CODESContentObject contentObject, final boolean catalog) {

        String image = Optional.ofNullable(contentObject.getThumbnailUrl()).orElse(null);
        Integer hostId = AppConstants.defaultId;

        //  swap the images if needed
        if ((config.showWidescreenThumb && showWidescreen || catalog)
                && contentObject.getWidescreenThumbnailUrl() != null) {
            image = contentObject.getWidescreenThumbnailUrl();
        }

        if (thumbnailView != null && !TextUtils.isEmpty(image)) {
            // A layout collapsed by an earlier bind without an image gets its size back.
            if (itemLayout.getLayoutParams().width == 0) {
                applyLayoutParams(itemLayout.getLayoutParams());
            }
            // Always true in this branch, since image is non-empty here.
            thumbnailView.setAdjustViewBounds(!TextUtils.isEmpty(image));

            //  general image loading
            imageLoader.load(image, thumbnailView);
        }
        else {
            //  collapse the item layout
            itemLayout.getLayoutParams().width = 0;
        }
    }

    /**
     * Sizes the given params in one of three ways: compact guide cells by time, "grid" sections by
     * screen width and span count, and all other cases by the resolved thumbnail dimensions.
     */
    public final void applyLayoutParams(ViewGroup.LayoutParams params) {
        //  first configure the parent layout params
        Dimensions dimensions = thumbnailFormat.resolveSize(config.widthRatio, hasInlineText(contentObject));

        if (config.compactMode) {
            // Current epoch seconds, replaced by the section's load timestamp when it is positive,
            // so cells of one section share one reference time.
            long now = System.currentTimeMillis() / 1000;
            long guideSeconds = 0;

            if (config != null && config.state != null && config.state.getLoadedTimeStamp() > 0) {
                now = config.state.getLoadedTimeStamp();
            }

            //  default to one hour when the segment has no duration or end time
            long durationSeconds = 3600;
            long endTime = now + 3600;

            long startTime;

            // Only NEWS objects carry segment times; other types keep start equal to now and so
            // take the full default duration of 3600 seconds.
            if (contentObject != null && contentObject.getObjectType() == ObjectType.NEWS) {

                // An unparsable duration becomes 0, which gives a zero-width cell when the segment
                // has not started.
                if (!TextUtils.isEmpty(contentObject.getSegmentDuration()))
                    durationSeconds = UiUtils.parseLongOrDefault(contentObject.getSegmentDuration(), 0);

                if (!TextUtils.isEmpty(contentObject.getSegmentStartTime())) {

                    // Strings containing "Z" are parsed as dates in milliseconds and converted to
                    // seconds; others are read as epoch seconds, with 0 on failure.
                    if (contentObject.getSegmentStartTime().contains("Z")) {
                        startTime = UiUtils.parseDateMillis(contentObject.getSegmentStartTime()) / 1000;
                    }
                    else {
                        startTime = UiUtils.parseLongOrDefault(contentObject.getSegmentStartTime(), 0);
                    }
                }
                else {
                    startTime = now;
                }

                if (!TextUtils.isEmpty(contentObject.getSegmentEndTime())) {

                    if (contentObject.getSegmentEndTime().contains("Z")) {
                        endTime = UiUtils.parseDateMillis(contentObject.getSegmentEndTime()) / 1000;
                    }
                    else {
                        endTime = UiUtils.parseLongOrDefault(contentObject.getSegmentEndTime(), 0);
                    }
                }
            }
            else {
                startTime = now;
            }

            if (now > startTime) {
                //  remaining time of a running segment, limited to 6 hours
                long remainingSeconds = endTime - now;
                if (remainingSeconds < 0)
                    remainingSeconds = 0;

                // Example: with 25000 seconds remaining the limit is exceeded and guideSeconds
                // stays 0, so the cell is zero width.
                if (remainingSeconds <= 21600)
                    guideSeconds = remainingSeconds;
            }
            else {
                guideSeconds = durationSeconds;
            }

            int guideHourWidth = rowSettings.map(ThemeConfig::getGriddedEpgHourWidth).orElse(0);

            // TV and tablet devices use their own hour widths; a missing theme value gives 0 and
            // therefore zero width.
            if (App.instance.component.getPrefs().getDeviceType().equals("tv"))
                guideHourWidth = rowSettings.map(ThemeConfig::getGriddedEpgHourWidthTv).orElse(0);
            else if (App.instance.component.getPrefs().getDeviceType().equals("tablet"))
                guideHourWidth = rowSettings.map(ThemeConfig::getGriddedEpgHourWidthTablet).orElse(0);

            //   60 * 60 = 3600 -- amount of seconds in an hour
            params.width = (int) (((float) guideSeconds / 3600) * UiUtils.getScaledWidth(guideHourWidth));
            params.height = dimensions.height;

            // Inline text is made as wide as the cell so it cannot overflow into the next slot.
            if (hasInlineText(contentObject))
                inlineContainer.getLayoutParams().width = params.width;

        }
        else if ("grid".equals(config.state != null ? config.state.getStyleOrEmpty() : null)) {
            AbstractThumbnail cellSize = thumbnailFormat;
            int margins = rowSettings.map(ThemeConfig::getCollectionMargin).orElse(0);

            int width = (int) ((((float) ViewUtils.getScreenWidth()) / cellSize.getSpanCount()) - ((float) margins) / 2);
            int height = (int) ((float) width / dimensions.width * dimensions.height);

            params.width = width;
            params.height = height;
        }
        else {
            // Other layouts use the resolved dimensions, with WRAP_CONTENT height only for holders
            // whose wrapsHeight is true.
            params.width = dimensions.width;
            //  force the item view to wrap the content
            if (wrapsHeight()) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            else {
                params.height = dimensions.height;
            }
        }
    }

    public void updateLayout() {
        // Set first so later binds relayout only when a flag in bind asks for it.
        laidOut = true;

        if (config.compactMode) {
            // In compact mode the wrapper around the thumbnail is hidden; the cell shows only
            // inline text.
            itemLayout.setVisibility(GONE);
        }

        // Single-column lists switch to widescreen and return before any sizing, so none of the
        // steps below run.
        if (isSingleColumn()) {
            thumbnailFormat = PlistUtils.aspectRatioFor("widescreen");
            return;
        }

        Dimensions dimensions = thumbnailFormat.resolveSize(config.widthRatio, hasInlineText(contentObject));

        // The root of the shared row layout must be a RoundRectLayout; this cast fails otherwise.
        RoundRectLayout layout = ((RoundRectLayout) itemView);

        // The outer card is sized before its inner layout, because the inline branch below scales
        // from the card's height.
        applyLayoutParams(layout.getLayoutParams());

        int margin = 0;

        if (!wrapsHeight() && !config.compactMode) {
            // Example: 320×180 dimensions lock the card to a ratio of about 1.78.
            layout.setAspectRatio((double) dimensions.width / dimensions.height);
        }
        else {
            layout.setSupportSelectedBorder(false);
            layout.setSupportBorder(false);
        }


        if (!hasInlineText(contentObject)) {
            // Without inline text the inner layout gets the same size as the card.
            applyLayoutParams(itemLayout.getLayoutParams());
        }
        else {
            inlineTextShown = true;

            if (!config.compactMode) {
                ViewUtils.setAllMargins(itemLayout, halfGutter);

                float scaleWidth = (itemLayout.getLayoutParams().width);
                float scaleHeight = itemLayout.getLayoutParams().height;

                // The inner layout keeps its proportions inside the card. Example: card height 200
                // and halfGutter 10 give height 180, and an inner 240×200 layout becomes 216×180.
                float scale = (layout.getLayoutParams().height - halfGutter * 2);
                itemLayout.getLayoutParams().height = (int) (scale);
                itemLayout.getLayoutParams().width = (int) ((scale / scaleHeight) * scaleWidth);

                if (itemLayout instanceof RoundRectLayout) {
                    if (cornerRounded) {
                        ((RoundRectLayout) itemLayout).setCornerRadius(cornerRadius);
                    }

                    ((RoundRectLayout) itemLayout).setSupportSelectedBorder(false);
                    ((RoundRectLayout) itemLayout).setSupportBorder(false);
                }
            }

            layout.setSupportSelectedBorder(false);
            layout.setSupportBorder(false);
        }

        if (config.compactMode) {
            // The minimum width defaults to 10 before scaling; narrower cells hide their inline
            // text.
            int minumumCellWidth = rowSettings.map(ThemeConfig::getGriddedEpgMinimumCellWidth).orElse(10);
            if (itemView.getLayoutParams().width < UiUtils.getScaledWidth(minumumCellWidth)) {
                inlineContainer.setVisibility(GONE);
            }
            else {
                inlineContainer.setVisibility(VISIBLE);
            }
        }

        if (useInnerPadding && !config.compactMode) {
            layout.setBorder(horizontalPadding, verticalPadding);
        }

        if (cornerRounded && !config.compactMode) {
            layout.setCornerRadius(cornerRadius);
        }

        // margin stays 0 in compact mode or with noPadding set. Example: borderWidth 4 at 3×
        // density plus gutter 15 gives 27 px of padding on each side.
        if (!noPadding && !config.compactMode) {
            margin = UiUtils.dpToPx(borderWidth) + gutter;

            layout.setShadow(UiUtils.withAlpha(borderColor, shadowOpacity), borderWidth);
        }

        if (thumbnailView != null && !config.compactMode) {
            // Also runs with margin 0 when noPadding is set, clearing padding left by an earlier
            // layout.
            thumbnailView.setPadding(margin, margin, margin, margin);
        }
    }

    /**
     * Base cards always build the inline views; a subclass returning false skips them and hides
     * dividers unless compact.
     */
    public boolean isCornerRounded() {
        return true;
    }

    /**
     * Controls the current RecyclerView layout status
     */
    public static class RowConfig {

        /**
         * Section state; bind and applyLayoutParams read its format, style, timestamp and library,
         * favorites, recent, table and slider flags.
         */
        public ContentSection state;

        public RowType type;

        /**
         * Layout inflated into the row's image stub by the constructor.
         */
        public int layoutRes;

        /**
         * Parent used for inflation and, through ViewGroupMapper, for the single-column check.
         */
        public ViewGroup container;

        /**
         * The ratio for the content list width
         */
        public Float widthRatio;

        /**
         * Together with a table or slider section, lets bind size the thumbnail and round the
         * inner layout.
         */
        public boolean overlayEnabled;

        public boolean isLandscape;

        /**
         * Requests the widescreen ratio in bind and the widescreen URL in loadImage.
         */
        public boolean showWidescreenThumb;

        public boolean hasFocus;

        /**
         * Switches the card to guide-cell mode: time-based width, no thumbnail, and a top-pinned
         * inline container.
         */
        public boolean compactMode;

        /**
         * The section's thumbnail format, used for poster images
         */
        public AbstractThumbnail thumbnailFormat;

        /**
         * Whether cards load their thumbnail image
         */
        public boolean showThumbnail;

        /**
         * Sets the row type on this config itself, not a copy, and returns it, so a card can set
         * its type in the call to its base constructor.
         */
        public RowConfig withType(RowType type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Set on the config by each card type before its base constructor runs, as SimpleRowHolder
     * does with SIMPLE.
     */
    public enum RowType {
        BOOK,
        VIDEO,
        SIMPLE,
        CHARACTER,
        GAME,
        NEWS,
        FOOTER,
        POST,
        POST_SQUARE,
        CATEGORY,
        IMAGE,
        MARKUP,
        USER,
        USER_STATS,
        USER_HEADER,
        NOTIFICATION,
        COMMENT,
        HASHTAG,
        POLL_CHOICE,
        SHOWCASE,
        SHOWCASE_VIDEO
    }
}
