/*
 * Binds a social Post into a feed card. The constructor looks up the card's views, applies theme
 * margins and text styles, and builds reaction buttons from the social config. bind then fills the
 * header, the date with its category link, the body markup, the bookmark, the click listeners, the
 * reaction counts and bar, the attached-package summary and the comment and share counts.
 * Listeners created in bind call back into this holder through methods such as openGallery,
 * updateReactions and bindUser. Most theme values are copied into fields when the holder is
 * created, but the package text colour is read again on each bind.
 */
package app.feed.cards;

import static app.media.ViewUtils.addRippleForeground;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Interactions;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;
import com.prinorix.entity.social.Reaction;
import com.prinorix.ui.utils.GalleryActivity;
import com.estrellatv.R;

import app.playback.ConfigLoader;
import app.config.RequestSpec;
import app.config.ThemeConfig;
import app.core.util.json.JsonMap;
import app.feed.cards.ContentRowHolder.RowConfig;
import app.feed.cards.ContentRowHolder.RowType;
import app.util.UiUtils;
import app.media.FontManager;
import app.media.ViewUtils;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.BooleanCallback;
import app.playback.access.UserSession;
import app.deeplink.Router;
import app.util.StreamUtils;

import androidx.lifecycle.LifecycleOwner;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PostViewHolder extends SocialItemHolder
{
    /**
     * Settings snapshot taken when the holder is created; each field below maps it to one value,
     * with a fallback when it is empty.
     */
    public java8.util.Optional<ThemeConfig> theme = ConfigLoader.observeSettings();
    /** Links in post texts take the app colour. */
    public int linkColor = theme.map(ThemeConfig::getAppColor).orElse(0);

    /**
     * Screen width, read once when the class is initialised; bind passes it to
     * Post.getImageHeight.
     */
    public static final int maxImageHeight = ViewUtils.getScreenWidth();

    /**
     * When false, updateReactions keeps the proportional bar invisible even when reactions exist.
     */
    public final boolean animateReactions = theme.map(ThemeConfig::isPostReactionsBarEnabled).orElse(true);
    /**
     * Used as the bottom margin of the whole card; falls back to the superclass gutter when there
     * is no theme.
     */
    public final int      contentPadding  = theme.map(ThemeConfig::getPostSpacing).orElse(gutter);
    public final        int     packageDetailsColor  = theme.map(ThemeConfig::getFeedCellPackageDetailsColor).orElse(0);
    /**
     * loadImage forces the widescreen URL from config only when both this and
     * config.showWidescreenThumb are true.
     */
    public final        boolean useWidescreenThumbnail = theme.map(ThemeConfig::isForceWideScreenAssetsThumbnails).orElse(false);
    public              ImageView userImage;
    public              TextView  userName;
    public              TextView  dateView;
    public              TextView  bodyView;
    public              FrameLayout        reactionBar;
    public              ViewGroup          reactionButtons;
    public              View               commentButton;
    public              View               shareButton;
    public              AppCompatCheckBox  bookmarkCheckBox;
    public              TextView           reactionsCount;
    public              TextView           commentShareCount;
    public              TextView           countIndicator;
    public              ViewGroup          packageDetails;
    public              ImageView          packageDetailsIcon;
    public              TextView           packageDetailsText;
    public              ImageView          playButton;

    // sets the row type before the superclass constructor runs
    private static RowConfig withType(RowConfig builder, RowType type)
    {
        builder.type = type;
        return builder;
    }

    public PostViewHolder(RowConfig builder)
    {
        // Java allows no statement before super(...), so the type is set through a static call
        // inside the argument. The caller's RowConfig object is changed in place.
        super(withType(builder, RowType.POST));
        ViewUtils.setMarginsEach(itemView, 0, 0, 0, contentPadding);

        userImage = itemView.findViewById(R.id.userImage);
        userName = itemView.findViewById(R.id.userName);
        dateView = itemView.findViewById(R.id.date);
        bodyView = itemView.findViewById(R.id.body);
        reactionBar = itemView.findViewById(R.id.reactionBarContainer);
        reactionButtons = itemView.findViewById(R.id.reactionButtonsContainer);
        commentButton = itemView.findViewById(R.id.commentView);
        shareButton = itemView.findViewById(R.id.shareView);
        bookmarkCheckBox = itemView.findViewById(R.id.bookmarkView);
        reactionsCount = itemView.findViewById(R.id.reactionsCountView);
        commentShareCount = itemView.findViewById(R.id.commentShareCountView);
        countIndicator = itemView.findViewById(R.id.countIndicator);
        packageDetails = itemView.findViewById(R.id.packageDetailsView);
        packageDetailsIcon = itemView.findViewById(R.id.packageDetailsIcon);
        packageDetailsText = itemView.findViewById(R.id.packageDetailsText);
        playButton = itemView.findViewById(R.id.play);

        // With no theme the colour is 0, which Android treats as fully transparent.
        packageDetails.setBackgroundColor(this.packageDetailsColor);
        itemView.setBackgroundColor(Color.TRANSPARENT);
        ViewUtils.setMarginsEach(userName, gutter, gutter, gutter, 0);
        ViewUtils.setMarginsEach(dateView, gutter, 0, gutter, 0);
        ViewUtils.setMarginsEach(bodyView, gutter, 0, gutter, gutter);
        ViewUtils.setMarginsEach(reactionsCount, gutter, gutter, gutter, gutter);
        ViewUtils.setMarginsEach(commentShareCount, gutter, gutter, gutter, gutter);
        ViewUtils.setMargins2(countIndicator, gutter);
        ViewUtils.setMargins2(packageDetailsText, gutter);
        ViewUtils.setMargins2(packageDetailsIcon, gutter);
        ViewUtils.setMarginsEach(commentButton, 0, gutter, gutter, 0);
        ViewUtils.setMarginsEach(shareButton, 0, gutter, gutter, 0);
        ViewUtils.setMarginsEach(bookmarkCheckBox, 0, gutter, gutter, 0);

        UiUtils.applyStyleWithSize(userName, themeConfig.primaryStyle(), themeConfig.secondaryStyle().getFontSize());
        // The date takes the error style's font but the primary colour at 70% opacity.
        UiUtils.applyStyleWithColor(dateView, themeConfig.errorStyle(), UiUtils.withAlpha(themeConfig.primaryStyle().getColor(), 0.7f));
        UiUtils.applyStyle(bodyView, themeConfig.secondaryStyle());
        UiUtils.applyStyle(packageDetailsText, themeConfig.secondaryStyle());
        // This runs after applyStyle so that the 80% size is not overwritten by the style's own
        // size.
        packageDetailsText.setTextSize(themeConfig.secondaryStyle().getFontSize() * .8f);
        UiUtils.applyStyleWithColor(reactionsCount, themeConfig.errorStyle(), themeConfig.primaryStyle().getColor());
        UiUtils.applyStyleWithColor(commentShareCount, themeConfig.errorStyle(), themeConfig.primaryStyle().getColor());
        UiUtils.applyStyleWithSize(countIndicator, themeConfig.primaryStyle(), themeConfig.errorStyle().getFontSize());
        // Set after the style so that white replaces the style's colour.
        countIndicator.setTextColor(Color.WHITE);

        // Reaction checkboxes and bar segments are added once here from the app config. Without
        // social config nothing is added, so bind's reaction loop finds no checkboxes to wire.
        java8.util.Optional social = ConfigLoader.configStream().flatMap(app.config.AppConfig2::getSocial);
        Consumer buttonsConsumer = new ReactionButtonsConsumer(this);
        if (social.isPresent())
        {
            buttonsConsumer.accept(social.get());
        }

        playButton.setImageResource(R.drawable.ic_play_circle_filled_white_24dp);
        addRippleForeground(playButton);
    }

    //region SocialItemHolder
    @Override
    public void loadImage(CODESContentObject item, boolean widescreen)
    {
        // Stays false for an item with no packages, which hides the play button.
        boolean isVideo = false;
        // load the package's thumbnail instead of the Post's thumbnail
        if (!item.getPackages().isEmpty())
        {
            // The passed item is mutated, so anything reading its thumbnail URLs afterwards sees
            // the first package's images.
            CODESContentObject packageItem = item.getPackages().get(0);
            item.setThumbnailUrl(packageItem.getThumbnailUrl());
            item.setWidescreenThumbnailUrl(packageItem.getWidescreenThumbnailUrl());
            isVideo = ObjectType.VIDEO.isTypeFor(packageItem);
        }

        // force widescreen thumb if config says so, otherwise show normal
        String thumbnailUrl = item.getThumbnailUrl();
        // && binds tighter than ||, so the caller's widescreen flag alone is enough, while config
        // needs both flags. For example, widescreen=false, showWidescreenThumb=true and
        // useWidescreenThumbnail=false keep the normal URL.
        if (config.showWidescreenThumb && useWidescreenThumbnail || widescreen)
        {
            // A null widescreen URL falls back to the normal thumbnail.
            if (item.getWidescreenThumbnailUrl() != null)
            {
                thumbnailUrl = item.getWidescreenThumbnailUrl();
            }
        }

        if (thumbnailView != null && !TextUtils.isEmpty(thumbnailUrl))
        {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setAdjustViewBounds(true);
            imageLoader.load(thumbnailUrl, thumbnailView);
        }
        else if (thumbnailView != null)
        {
            // An empty or null URL hides the view instead of leaving the previous image showing.
            thumbnailView.setVisibility(View.GONE);
        }
        playButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(int itemPosition, CODESContentObject contentItem)
    {
        // The superclass binding always runs first; items that are not Posts get only that.
        super.bind(itemPosition, contentItem);
        if (!(contentItem instanceof Post))
        {
            return;
        }
        Post post = (Post) contentItem;

        setItemEnabled(post.isEnabled());

        // The post computes the height from maxImageHeight. The layout params are written only
        // when the height differs from the current one.
        int imageHeight = post.getImageHeight(PostViewHolder.maxImageHeight);

        if (thumbnailView != null && imageHeight != thumbnailView.getLayoutParams().height)
        {
            thumbnailView.getLayoutParams().height = imageHeight;
        }
        if (post.getUserInfo() != null)
        {
            // For the signed-in user's own post, the header follows the live session user instead
            // of the post's stored copy. This needs a context of type LifecycleOwner; with any other context,
            // the header keeps whatever was bound before.
            if (UserSession.isSameUser(post.getUserInfo()))
            {
                final Context mContext = itemView.getContext();
                if (mContext instanceof LifecycleOwner)
                {
                    // A new UserInfoObserver is registered on each bind of an own post, scoped to
                    // the context's lifecycle.
                    UserSession.INSTANCE.observe((LifecycleOwner) mContext, new UserInfoObserver(this));
                }
            }
            else
            {
                bindUser(post.getUserInfo());
            }
        }
        long date = post.getDateInMillis();
        // A date of 0 or less leaves dateView untouched, so it keeps whatever text it already had.
        if (date > 0)
        {
            StringBuilder sb = new StringBuilder();
            sb.append(UiUtils.formatDate(date));
            java8.util.Optional category = post.getFirstCategory();
            if (category.isPresent())
            {
                MetaItem item = (MetaItem) category.get();
                String id = item.getId();
                String name = item.getName();
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name))
                {
                    JsonMap categoryCard = new JsonMap();
                    categoryCard.put("text", " | " + name);
                    categoryCard.put("link", "category://" + id);
                    categoryCard.put("style", "subtitle");
                    sb.append(categoryCard.toString());
                }
            }
            dateView.setText(UiUtils.parseMarkup(sb.toString(), this, linkColor));
            // Clickable spans respond to taps only when the TextView uses LinkMovementMethod.
            dateView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(post.getBody()))
        {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(UiUtils.parseMarkup(post.getBody(), this, linkColor));
            bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            bodyView.setVisibility(View.GONE);
        }
        boolean showFavorite = post.getSocial().getInteractions().isPresent() && ((Interactions) post.getSocial().getInteractions().get()).bookmarksEnabled();
        if (showFavorite)
        {
            // The listener is detached before setChecked so that restoring the saved state does
            // not reach FavoriteToggleListener as if the user had tapped.
            bookmarkCheckBox.setOnCheckedChangeListener(null);
            bookmarkCheckBox.setVisibility(View.VISIBLE);
            bookmarkCheckBox.setChecked(post.isFavorite());
            bookmarkCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this, post));
            addRippleForeground(bookmarkCheckBox);
        }
        else
        {
            bookmarkCheckBox.setVisibility(View.GONE);
        }
        // Each bind replaces the previous listeners with new ones capturing this post, because
        // setOnClickListener keeps only the last listener.
        userImage.setOnClickListener(new UserProfileClickListener(this, post));
        addRippleForeground(userImage);
        userName.setOnClickListener(new ProfileClickListener(this, post));
        addRippleForeground(userName);
        socialMoreView.setOnClickListener(new SharePostListener(this, post));
        addRippleForeground(socialMoreView);
        commentButton.setOnClickListener(new CommentClickListener(this, post));
        addRippleForeground(commentButton);
        shareButton.setOnClickListener(new SharePostClickListener(this, post));
        addRippleForeground(shareButton);
        thumbnailView.setOnClickListener(new PostClickListener(this, post));
        addRippleForeground(thumbnailView);
        packageDetails.setOnClickListener(new PostClickListener(this, post));
        addRippleForeground(packageDetails);

        List<Reaction> reactions = post.getSocial().getReactions();
        // Checkbox i maps to reaction i by position. A checkbox without a matching reaction keeps
        // its previous checked state but still gets a listener.
        for (int i = 0; i < reactionButtons.getChildCount(); i++)
        {
            View v = reactionButtons.getChildAt(i);
            if (v instanceof CheckBox)
            {
                if (reactions.size() > i)
                {
                    ((CheckBox) v).setChecked(reactions.get(i).isReactionEnabled());
                }
                v.setOnClickListener(new ReactionToggleListener(this, post, i));
                addRippleForeground(v);
            }
        }
        // Only the card at position 0 animates its bar segments; other cards set the final offsets
        // directly.
        updateReactions(post, itemPosition == 0);

        int packageListSize = post.getPackages().size();
        // For example, three packages show "+ 2": the first is summarised below and the rest are
        // counted here.
        if (packageListSize > 1)
        {
            countIndicator.setVisibility(View.VISIBLE);
            countIndicator.setText(String.format(Locale.getDefault(), "+ %1$d", packageListSize - 1));
        }
        else
        {
            countIndicator.setVisibility(View.GONE);
        }

        if (packageListSize > 0)
        {
            CODESContentObject packageItem = post.getPackages().get(0);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            FontManager.FontStyle titleStyle = App.instance.component.getFontManager().primaryStyle();
            // Title text is 125% of the primary size and info text 80% of the secondary size,
            // rounded; for example, 16 gives 20 and 14 gives 11.
            int titleFontSize = UiUtils.roundToInt(titleStyle.getFontSize() * 1.25f);
            FontManager.FontStyle infoStyle = App.instance.component.getFontManager().secondaryStyle();
            int infoFontSize = UiUtils.roundToInt(infoStyle.getFontSize() * .8f);
            if (post.getPackages().size() > 0 && post.getPackages().get(0) != null)
            {
                CODESContentObject packageObject = post.getPackages().get(0);
                // vriLiveInfo is true for a user-generated video, and it keeps the package name
                // out of the summary.
                boolean vriLiveInfo = ObjectType.VIDEO.isTypeFor(packageObject) && packageObject.isUserGenerated();
                // switch on the ObjectType ordinal
                switch (packageObject.getObjectType().ordinal())
                {
                    case 1:
                    case 2:
                    case 5:
                    case 11:
                    case 12:
                    case 15:
                    {
                        if (!TextUtils.isEmpty(packageObject.getName()) && !vriLiveInfo)
                        {
                            UiUtils.appendStyled(sb, packageObject.getName() + "\n", titleStyle.getTypeface(), titleFontSize);
                        }
                        // Brief takes precedence over description; at most one of the two is
                        // appended.
                        if (!TextUtils.isEmpty(packageObject.getBrief()))
                        {
                            UiUtils.appendStyled(sb, packageObject.getBrief(), infoStyle.getTypeface(), infoFontSize);
                        }
                        else if (!TextUtils.isEmpty(packageObject.getDescription()))
                        {
                            UiUtils.appendStyled(sb, packageObject.getDescription(), infoStyle.getTypeface(), infoFontSize);
                        }
                        break;
                    }
                    case 16:
                    {
                        // The cast relies on ordinal 16 only ever being used for a Link object.
                        // The URL's authority goes on its own line above the title.
                        Link link = (Link) packageObject;
                        String body = link.getName();

                        if (!TextUtils.isEmpty(link.getLinkUrl()))
                        {
                            Uri uri = Uri.parse(link.getLinkUrl());
                            if (uri != null && !TextUtils.isEmpty(uri.getAuthority()))
                            {
                                UiUtils.appendStyled(sb, uri.getAuthority() + "\n", infoStyle.getTypeface(), infoFontSize);
                            }
                        }
                        // body starts as the link name, and these checks pick name, then
                        // description, then brief. For example, an empty name with description
                        // "Read more" shows "Read more".
                        if (!TextUtils.isEmpty(packageObject.getName()))
                        {
                            body = packageObject.getName();
                        }
                        else if (!TextUtils.isEmpty(packageObject.getDescription()))
                        {
                            body = packageObject.getDescription();
                        }
                        else if (!TextUtils.isEmpty(packageObject.getBrief()))
                        {
                            body = packageObject.getBrief();
                        }
                        if (!TextUtils.isEmpty(body))
                        {
                            UiUtils.appendStyled(sb, body, titleStyle.getTypeface(), titleFontSize);
                        }
                        break;
                    }
                }
            }

            // Read from settings on every bind rather than from a field, falling back to 0. The
            // span covers the whole text, including an empty one.
            int color = ConfigLoader.observeSettings().map(ThemeConfig::getFeedCellPackageDetailsTextColor).orElse(0);
            sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            packageDetailsText.setText(sb);

            if (packageDetailsText.getText().length() > 0)
            {
                // The icon is chosen by the first package's ordinal. Ordinals without a case leave
                // 0, which hides the icon while the text stays visible.
                int imageRes = 0;
                // switch on the ObjectType ordinal
                switch (packageItem.getObjectType().ordinal())
                {
                    case 1:
                        imageRes = 2131231341;
                        break;
                    case 2:
                        imageRes = 2131231336;
                        break;
                    case 5:
                    case 11:
                        imageRes = 2131231335;
                        break;
                    case 7:
                        imageRes = 2131231340;
                        break;
                    case 9:
                        imageRes = 2131231342;
                        break;
                    case 12:
                        imageRes = 2131231334;
                        break;
                    case 15:
                        imageRes = 2131231338;
                        break;
                    case 16:
                        imageRes = 2131231339;
                        break;
                }
                if (imageRes != 0)
                {
                    packageDetailsIcon.setImageResource(imageRes);
                    packageDetailsIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    packageDetailsIcon.setVisibility(View.GONE);
                }
                packageDetails.setVisibility(View.VISIBLE);
            }
            else
            {
                packageDetails.setVisibility(View.GONE);
            }
        }
        else
        {
            packageDetails.setVisibility(View.GONE);
        }

        boolean hasComments = post.getSocial().getInteractions().isPresent() && ((Interactions) post.getSocial().getInteractions().get()).commentsEnabled();
        boolean hasShares = post.getSocial().getInteractions().isPresent() && ((Interactions) post.getSocial().getInteractions().get()).shareEnabled();

        StringBuilder labelBuilder = new StringBuilder();
        if (hasComments)
        {
            final String numComments = post.getSocial().getNumComments();
            // The raw count string is printed, while the plural form is chosen from its int value
            // as parsed by UiUtils.parseInt with 0 as the second argument.
            labelBuilder.append(String.format("%1$s %2$s", numComments,
                    itemView.getContext().getResources().getQuantityString(R.plurals.post_comment_count,
                            UiUtils.parseInt(numComments,0))));
        }
        // The separator appears only when both counts are shown.
        if (hasComments && hasShares)
        {
            labelBuilder.append(" | ");
        }
        if (hasShares)
        {
            final String numShares = post.getSocial().getNumShares();
            labelBuilder.append(String.format("%1$s %2$s", numShares,
                    itemView.getContext().getResources().getQuantityString(R.plurals.post_shares_count,
                            UiUtils.parseInt(numShares,0))));
        }
        commentShareCount.setText(labelBuilder.toString());
        // The label row is hidden only when comments and shares are both disabled or the post has
        // no interactions.
        commentShareCount.setVisibility(hasComments || hasShares ? View.VISIBLE : View.GONE);
        commentButton.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(hasShares ? View.VISIBLE : View.GONE);

        Set<String> permissions = post.getPermissions();
        // socialMoreView visibility is passed through setVisibleIfAny twice, with two sets of
        // permission codes, in this order.
        setVisibleIfAny(socialMoreView, permissions, "SPS", "SPO");
        setVisibleIfAny(socialMoreView, permissions, "SPX", "SPD", "SPE");
    }
    //endregion

    public final void openGallery(Post post)
    {
        List<CODESContentObject> packages = post.getPackages();
        // With no packages this does nothing. Otherwise the first package's type decides whether
        // the gallery opens or the package is routed.
        if (!packages.isEmpty())
        {
            CODESContentObject packageObject = packages.get(0);
            if (packageObject.getObjectType() == ObjectType.IMAGE)
            {
                // When the first package is an image, the thumbnail URL of every package, whatever
                // its type, is passed to the gallery in list order.
                GalleryActivity.start(
                        itemView.getContext(),
                        StreamUtils.stream(packages)
                                .map(CODESContentObject::getThumbnailUrl)
                                .collect(Collectors.toList()));
            }
            else
            {
                Router.routeObject(packageObject);
            }
        }
    }

    public final void updateReactions(Post post, boolean shouldAnimate)
    {
        int reactionCount = 0;
        List<Reaction> reactions = post.getSocial().getReactions();
        for (Reaction reaction : reactions)
        {
            // The total of all reaction counts is used both for the label's plural form and as the
            // denominator for each segment's share.
            reactionCount += reaction.getReactionsCount();
        }
        boolean enabled = post.getSocial().getInteractions().isPresent() && ((Interactions) post.getSocial().getInteractions().get()).reactionEnabled();
        if (enabled)
        {
            String reactionName = reactionsCount.getContext().getResources().getQuantityString(R.plurals.post_reactions_count, reactionCount);
            this.reactionsCount.setText(String.format("%1$s %2$s", reactionCount, reactionName));
            this.reactionsCount.setVisibility(View.VISIBLE);
            reactionButtons.setVisibility(View.VISIBLE);
        }
        else
        {
            reactionsCount.setVisibility(View.GONE);
            reactionButtons.setVisibility(View.GONE);
        }
        // The bar is shown only when animation is enabled by the theme, reactions are enabled and
        // at least one reaction exists.
        if (animateReactions && enabled && reactionCount > 0)
        {
            reactionBar.setVisibility(View.VISIBLE);
            float width = 0f;
            // Each segment is shifted right by the sum of the earlier segments' shares of screen
            // width. For example, counts 1 and 3 put segment 2 at 25% of the width. Bar children
            // beyond the number of reactions are left as they are.
            for (int i = 0; i < reactionBar.getChildCount() && i < reactions.size(); i++)
            {
                float percent = 0f;
                Reaction reaction = reactions.get(i);
                if (reactionCount > 0)
                {
                    // The float cast keeps the fraction; without it, integer division would make
                    // every share 0 except when a single reaction holds the whole total.
                    percent = reaction.getReactionsCount() / (float) reactionCount;
                }
                View v = reactionBar.getChildAt(i);
                if (shouldAnimate)
                {
                    v.animate().translationX(width).setDuration(500).start();
                }
                else
                {
                    v.setTranslationX(width);
                }
                // The offset is advanced after the child is positioned, so child 0 always sits at
                // 0.
                width += percent * ViewUtils.getScreenWidth();
            }
        }
        else
        {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            reactionBar.setVisibility(View.INVISIBLE);
        }
    }

    //region Interatction Binds
    public final void bindUser(UserInfo user)
    {
        // Shows the placeholder avatar while the image loads or when it fails.
        imageLoader.loadWithPlaceholder(user.getAvatar(), userImage, R.drawable.ic_avatar_large);
        // A null username leaves the name view with its previous text.
        if (user.getUsername() != null)
        {
            userName.setText(user.getUsername());
        }
    }
    //endregion

    @Override
    public <T extends Comment> void onCommentAdded(T comment)
    {
        timber.log.Timber.d("onDelete", new Object[0]);
        // Shows progress, then sends a delete_post request carrying the comment's primary id as
        // "id". DeletePostCallback, wrapped in BooleanCallback, receives the outcome.
        showProgress();
        String primaryId = comment.getPrimaryId();
        DeletePostCallback callback = new DeletePostCallback(this, comment);
        ContentRequestService service = App.instance.component.router;
        RequestSpec spec = service.requestFactory.createSpec("delete_post");
        ApiRequest request = service.requestExecutor.newRequest(spec);
        request.params.put("id", String.valueOf(primaryId));
        service.dispatchRequest("delete_post", request, new BooleanCallback(callback));
    }

    @Override
    public <T extends Comment> void onCommentRemoved(T comment)
    {
        timber.log.Timber.d("onReport", new Object[0]);
        // A signed-out session only gets a toast and no progress. Otherwise a report_post request
        // with the comment's id goes to CommentReportTask through BooleanCallback.
        if (!UserSession.isLoggedIn())
        {
            UiUtils.showToast(itemView.getContext(), R.string.post_report_login);
        }
        else
        {
            showProgress();
            String primaryId = comment.getPrimaryId();
            CommentReportTask callback = new CommentReportTask(this, comment);
            ContentRequestService service = App.instance.component.router;
            RequestSpec spec = service.requestFactory.createSpec("report_post");
            ApiRequest request = service.requestExecutor.newRequest(spec);
            request.params.put("id", String.valueOf(primaryId));
            service.dispatchRequest("report_post", request, new BooleanCallback(callback));
        }
    }

}
