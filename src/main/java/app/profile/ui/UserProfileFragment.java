/*
 * Shows a user's profile with its avatar, banner, stats, bio button, category chips and follow or
 * edit controls. The user comes from the first header of an already-set section, or from
 * arguments, where a bare id starts a remote load through ProfileLoadListener. Data is bound
 * through reload and bindUserInfo, while updateProfileControls chooses between the owner's edit
 * controls and a follow button. Avatar and banner edits launch the crop activity and record the
 * target in cropTarget; onActivityResult reads that target to pick the upload and then clears it.
 * App bar offset changes fade the category chips.
 */
package app.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;
import com.prinorix.entity.row.Gamification;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;
import com.google.android.material.appbar.AppBarLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.config.Section;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.media.pipeline.payload.TitledTextPayload;
import app.network.ApiCallbacks;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;
import app.media.LinkClickCallback;
import app.analytics.FirebaseTracker;

import java8.util.stream.StreamSupport;
import java8.util.stream.RefStreams;

import java8.util.stream.Stream;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class UserProfileFragment extends ProfileBaseFragment
        implements AppBarLayout.OnOffsetChangedListener, LinkClickCallback {
    public AppBarLayout appBar;
    public TextView detailsView;
    public TextView postsValueView;
    public TextView followersValueView;
    public TextView followingValueView;
    /**
     * Id of the user to show, taken from the serialized user or from the "UserId" argument. The
     * remote load and the follow and unfollow calls use it.
     */
    public String userId;
    /**
     * The profile being shown. onCreate sets it only from arguments. updateProfileControls and the
     * follow branch of onClick use it without a null check, so it must be set before they run.
     */
    public UserInfo userInfo;
    /**
     * Holds the category chips; bindUserInfo rebuilds its children and onOffsetChanged changes its
     * alpha.
     */
    public ViewGroup categoriesContainer;
    public TextView followButton;
    public ImageView editProfileButton;
    public ImageView editBannerButton;
    public ImageView editAvatarButton;
    public TextView moreDetailsButton;
    /**
     * Set in onCreate from the theme's divider height value, or 0 without a theme config, and
     * passed as the second argument of the avatar container's setBorder.
     */
    public int primaryColor;
    /**
     * Which image the open crop activity is for: "avatar", "background" or null. It is set just
     * before the crop starts, then read and reset to null in onActivityResult.
     */
    public String cropTarget;
    /** The theme's edge margin, that the details, buttons and category chips are spaced by. */
    public int margin = themeConfig.map(ThemeConfig::getEdgeMargin).orElse(0);
    /** The app colour, that the follow and more-details buttons and the category chips show. */
    public int accentColor = themeConfig.map(ThemeConfig::getAppColor).orElse(0);

    public UserProfileFragment() {
        super();
        cropTarget = null;
    }

    /**
     * Looks only at the section's first header. It yields that header as a UserInfo when it is of
     * the USER type. It is empty when there is no section or no headers, or when the first header
     * is another type, so a user in a later header is never found.
     */
    public final java8.util.Optional<UserInfo> loadCurrentUser() {
        Object headers = java8.util.Optional.ofNullable(section)
                .map(Section::getHeaders)
                .map(StreamSupport::stream)
                .orElse(null);
        // When there are no headers, an empty stream is used, so findFirst gives an empty
        // Optional.
        return ((Stream) (headers == null ? RefStreams.empty() : headers))
                .findFirst()
                .filter((java8.util.function.Predicate<com.prinorix.entity.CODESObject>) ObjectType.USER::isTypeFor)
                .map(ToUserInfoFunction.INSTANCE);
    }

    /**
     * Category chips are fully opaque while isAppBarCollapsed holds and half transparent
     * otherwise. The null check covers a layout without the categories view.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if(categoriesContainer != null) {
            categoriesContainer.setAlpha(isAppBarCollapsed() ? 1f : 0.5f);
        }
    }

    /**
     * True when the bar's bottom equals its height, which means its top sits at 0. For example,
     * height 600 with bottom 600 gives true, while bottom 400 after a 200 scroll gives false. A
     * missing app bar counts as false.
     */
    public boolean isAppBarCollapsed() {
        return appBar != null && (appBar.getHeight() - appBar.getBottom()) == 0;
    }

    /**
     * Sets the toolbar title to the section user's username; without such a user, the title stays
     * as it was.
     */
    public final void updateTitleFromUser() {
        UserInfo user = loadCurrentUser().orElse(null);
        if (user != null) {
            title = user.getUsername();
            clearToolBar();
        }
    }

    /**
     * Reads the arguments and marks the section user before any view exists. onViewCreated relies
     * on the userId and display type set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.primaryColor = themeConfig.map(ThemeConfig::getDividerHeight)
                .orElse(0);

        // check if args contain a loaded UserInfo OR a user identifier
        Bundle args = getArguments();
        // A serialized "key_user" wins over "UserId", and its id is copied, so userId is set
        // either way. With no arguments, both stay null.
        if (args != null) {
            userInfo = (UserInfo) args.getSerializable("key_user");
            if(userInfo != null) {
                userId = userInfo.getId();
            } else {
                userId = args.getString("UserId");
            }
        }

        // The "profile" display type set here is what updateProfileControls and the avatar and
        // banner clicks require before offering editing.
        UserInfo user = loadCurrentUser().orElse(null);
        if (user != null) {
            user.setDisplayType("profile");
        }

        // analytics tracking
        ((FirebaseTracker) App.instance.component.getDiscovery())
                .trackEventResource(R.string.event_user_profile_viewed);
    }

    /**
     * Link clicks reported through LinkClickCallback are accepted and ignored.
     */
    @Override
    public void onLinkClick(String linkUrl) {
    }

    /**
     * Re-binds the section's header user through UserInfoUpdateConsumer before the base reload;
     * without such a user, only the base reload runs.
     */
    @Override
    public void reload() {
        UserInfo user = loadCurrentUser().orElse(null);
        if (user != null) {
            new UserInfoUpdateConsumer(this).accept(user);
        }

        super.reload();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removes the offset listener added in onViewCreated, so the app bar no longer calls back
        // into this fragment after its view is gone.
        if (appBar != null) {
            appBar.removeOnOffsetChangedListener(this);
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clearToolBar();

        appBar = view.findViewById(R.id.main_appbar);

        View headerContainer = view.findViewById(R.id.headerContainerView);
        detailsView = view.findViewById(R.id.detailsView);
        categoriesContainer = view.findViewById(R.id.categoriesView);
        followButton = view.findViewById(R.id.followView);
        editProfileButton = view.findViewById(R.id.edit_profile_button);
        editBannerButton = view.findViewById(R.id.editBannerView);
        editAvatarButton = view.findViewById(R.id.editAvatarView);
        moreDetailsButton = view.findViewById(R.id.moreDetailsView);

        // The base layout's name text is hidden on this screen.
        if (nameView != null) {
            nameView.setVisibility(View.GONE);
        }

        styleLabelView(view, R.id.postsLabelView);
        styleLabelView(view, R.id.followersLabelView);
        styleLabelView(view, R.id.followingLabelView);

        postsValueView = createStatsView(view, R.id.postsValueView);
        followersValueView = createStatsView(view, R.id.followersValueView);
        followingValueView = createStatsView(view, R.id.followingValueView);

        // styling
        ViewUtils.applyStyle(detailsView, labelStyle);
        ViewUtils.applyTextStyleFixed(followButton, statsStyle, labelStyle.size);
        ViewUtils.applyTextStyleFixed(moreDetailsButton, statsStyle, accentStyle.size);

        ViewUtils.setMarginsEach(detailsView, margin, margin, margin, 0);
        ViewUtils.setMargins2(editBannerButton, margin);
        ViewUtils.setMargins2(editProfileButton, margin);
        ViewUtils.setMargins2(followButton, margin);
        ViewUtils.setMarginsEach(moreDetailsButton, margin, margin, margin, 0);

        // The fragment itself is the listener for the follow, edit, avatar and more-details views;
        // onClick tells them apart by view id.
        followButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(followButton);

        RoundRectLayout imageContainer = view.findViewById(R.id.imageLayout);
        // a corner radius of half the image size makes the image round
        float imageRadius = getResources().getDimension(R.dimen.user_profile_image_size) * 0.5f;
        imageContainer.setCornerRadius(imageRadius);
        imageContainer.setBorder(Color.WHITE, primaryColor);

        followButton.setTextColor(accentColor);
        moreDetailsButton.setTextColor(accentColor);

        // The header background is white for a light theme and black otherwise. The more-details
        // gradient runs from that colour at half alpha to fully opaque.
        int backgroundColor = ViewUtils.isLightTheme(theme)
                ? Color.WHITE
                : Color.BLACK;

        headerContainer.setBackgroundColor(backgroundColor);
        // gradient for bio text
        moreDetailsButton.setBackground(ViewUtils.createGradient(new int[]{
                ViewUtils.adjustAlpha(backgroundColor, 0.5f),
                ViewUtils.adjustAlpha(backgroundColor, 1.0f)
        }, false));

        appBar.addOnOffsetChangedListener(this);

        editProfileButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(editProfileButton);
        avatarView.setOnClickListener(this);
        ViewUtils.addRippleForeground(avatarView);
        moreDetailsButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(moreDetailsButton);

        // With a section already set, the profile comes from its first header and is bound at
        // once. When that user is the signed-in one, session user changes are then bound through
        // bindUserInfo. Otherwise, a non-empty userId starts a remote load with progress shown.
        // With neither, nothing is loaded.
        if (section != null) {
            updateTitleFromUser();

            reload();

            UserInfo user = loadCurrentUser().orElse(null);
            if (user != null && UserSession.isCurrentUserId(user.getUid())) {
                UserSession.INSTANCE.observe(
                        getViewLifecycleOwner(),
                        this::bindUserInfo
                );
            }
        } else if (!TextUtils.isEmpty(userId)) {
            showProgress();

            // load user info from remote content service
            App.instance.component.router
                    .getUserInfo(userId, new ProfileLoadListener(this));
        }

        // profile image background - size relative to screen width
        View topView = view.findViewById(R.id.backgroundContainer);
        if (topView != null) {
            // The width is the full screen width and the height follows 16:9; for example, 1080
            // wide gives 1080 / (16/9) = 607.5, which is cast down to 607.
            float screenWidth = ViewUtils.getScreenWidth();
            // 16:9
            topView.getLayoutParams().width = (int) screenWidth;
            topView.getLayoutParams().height = (int) (screenWidth / (16f / 9f));
        }
    }

    /**
     * Needs userInfo and the views found in onViewCreated. When the shown user is the signed-in
     * one in "profile" display, the follow button is hidden and the three edit controls are shown.
     * Otherwise the edit controls are hidden and the follow button is shown, with its state set
     * through FollowStateListener when social data exists.
     */
    public final void updateProfileControls() {
        if (UserSession.isCurrentUserId(userInfo.getPrimaryId())
                && userInfo.isDisplayType("profile")) {
            // the current user is viewing their own profile page
            followButton.setVisibility(View.GONE);
            editProfileButton.setVisibility(View.VISIBLE);
            editBannerButton.setVisibility(View.VISIBLE);

            // avatar editor
            editAvatarButton.setVisibility(View.VISIBLE);
            ViewUtils.addRippleForeground(editAvatarButton);

            // position the edit icon at the appropriate degrees around the center
            float editIconSize = getResources().getDimension(R.dimen.edit_image_size);

            float avatarSize = getResources().getDimension(R.dimen.user_profile_image_size);
            // The edit icon is centred on the avatar circle at 225 degrees. With an avatar of 100
            // px and an icon of 24 px, cx is 50, and cos and sin of 225° are both about -0.707.
            // Each coordinate is then 50 × -0.707 + 50 - 12 ≈ 2.6, which puts the icon near the
            // top-left.
            float cx = avatarSize * 0.5f;

            double anchorDegrees = 225;
            PointF anchorPoint = new PointF(
                    (float) ((cx * Math.cos(Math.toRadians(anchorDegrees))) + cx) - (editIconSize * 0.5f),
                    (float) ((cx * Math.sin(Math.toRadians(anchorDegrees))) + cx) - (editIconSize * 0.5f));
            editAvatarButton.setX(anchorPoint.x);
            editAvatarButton.setY(anchorPoint.y);
        } else {
            editProfileButton.setVisibility(View.GONE);
            editBannerButton.setVisibility(View.GONE);
            editAvatarButton.setVisibility(View.GONE);

            followButton.setVisibility(View.VISIBLE);

            UserSocial social = userInfo.getSocial().orElse(null);
            if (social != null) {
                new FollowStateListener(this).accept(social);
            }
        }
    }

    /**
     * A null user is ignored. Existing category chips are removed before the user's categories
     * are added, so binding the same user twice shows one set of chips.
     */
    public final void bindUserInfo(UserInfo user) {
        if(user == null) {
            return;
        }

        UserSocial social = user.getSocial().orElse(null);
        if (social != null) {
            // Social data, when present, is applied through ProfileSocialConsumer before the chips
            // are built.
            new ProfileSocialConsumer(this, user).accept(social);
        }

        // fill in the categories
        List<MetaItem> categories = user.getCategories();
        categoriesContainer.removeAllViews();
        if (!categories.isEmpty()) {
            categoriesContainer.setVisibility(View.VISIBLE);
            // calculate button size based on edge margin and screen size, three per row
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Three chips per row share the width left after four margins. For example, 1080 px
            // wide with a margin of 16 gives (1080 - 64) / 3 = 338 px each, and integer division
            // drops any remainder.
            int categoryWidth = (screenWidth - margin * 4) / 3;
            int categoryHeight = getResources().getDimensionPixelSize(R.dimen.user_category_view_height);
            // A radius of half the chip height fully rounds its short ends.
            float radiusSize = categoryHeight * 0.5f;

            for (MetaItem category : categories) {
                TextView categoryButton = new TextView(getContext());
                categoryButton.setText(category.getName());
                int highlightColor = accentColor;
                GradientDrawable categoryDrawable = new GradientDrawable();
                categoryDrawable.setColor(highlightColor);
                // rounded corners
                categoryDrawable.setCornerRadius(radiusSize);
                categoryButton.setBackground(categoryDrawable);
                // styling
                ViewUtils.applyTextStyleFixed(categoryButton,
                        statsStyle, accentStyle.size);
                categoryButton.setTextColor(Color.WHITE);
                categoryButton.setGravity(Gravity.CENTER);
                // ripple click effect
                ViewUtils.addRippleForeground(categoryButton);
                // Taps go through MetaItemClickListener, which navigates only while
                // isAppBarCollapsed holds and otherwise expands the bar.
                categoryButton.setOnClickListener(new MetaItemClickListener(this, category));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(categoryWidth, categoryHeight);
                // Each chip has the margin on its left, top and bottom, and none on the right.
                layoutParams.setMargins(margin, margin, 0, margin);
                categoriesContainer.addView(categoryButton, layoutParams);
            }
        }

        Gamification gamification = user.getGamification().orElse(null);
        if (gamification != null) {
            pointsView.setText(gamification.getPoints());
        }

        setAvatar(user.getAvatar());
        setBackground(user.getBackground());
    }

    /**
     * Only the crop activity's result is handled. The cropTarget set in onClick decides which
     * upload runs, and every result clears it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = data != null
                    ? (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
                    : null;

            if (resultCode == Activity.RESULT_OK) {
                String imagePath = result.c.getPath();
                timber.log.Timber.d("ImageUri: %s, type: %s", new Object[]{imagePath, cropTarget});

                UserInfo currentUser = UserSession.INSTANCE.getValue();
                String primaryId = currentUser != null
                        ? currentUser.getPrimaryId()
                        : "";

                // The upload name is target, user id and current milliseconds; for example
                // "avatar", id 42 and time 1234 give "avatar_42_1234.jpg". A missing or empty id
                // becomes "0".
                String imageTargetName = String.format(Locale.getDefault(), "%1$s_%2$s_%3$d.jpg",
                        cropTarget,
                        TextUtils.isEmpty(primaryId) ? "0" : primaryId,
                        System.currentTimeMillis());

                // upload the cropped image
                ApiCallbacks apiCallback = App.instance.component.router;
                // equalsIgnoreCase on the literal accepts a null argument, so a null cropTarget
                // uploads nothing.
                if ("avatar".equalsIgnoreCase(cropTarget)) {
                    apiCallback.uploadAvatar(new File(imagePath),
                            imageTargetName,
                            new AvatarUploadCallback(this));
                } else if ("background".equalsIgnoreCase(cropTarget)) {
                    apiCallback.uploadBackground(new File(imagePath),
                            imageTargetName,
                            new BackgroundUploadListener(this));
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                timber.log.Timber.e(result.d);
            }
            // either way reset state
            cropTarget = null;
        }
    }

    /**
     * Dispatches by view id for every view that uses this fragment as its click listener; unknown
     * ids do nothing.
     */
    @Override
    public void onClick(View v) {
        final CropImageView.RequestSizeOptions scaleType = CropImageView.RequestSizeOptions.RESIZE_INSIDE;

        Context context = getContext();
        switch (v.getId()) {
            // The edit button routes a URI with scheme form and authority profile_edit.
            case R.id.edit_profile_button:
                Uri uriEdit = new Uri.Builder()
                        .scheme("form")
                        .authority("profile_edit")
                        .build();
                Router.routeUri(uriEdit);
                break;
            // The follower and following lists open only when the context is the main activity.
            // Each list gets its display type and the shown user as arguments.
            case R.id.followersLabelView:
            case R.id.followersValueView:
                if (context instanceof CODESMainActivity) {
                    CODESMainActivity activity = (CODESMainActivity) context;
                    Fragment fragment = new FollowListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("key_display_type", FollowListFragment.FollowType.FOLLOWERS);
                    args.putSerializable("key_user_info", userInfo);
                    fragment.setArguments(args);
                    activity.showFragment(fragment, null);
                }
                break;
            case R.id.followingLabelView:
            case R.id.followingValueView:
                if (context instanceof CODESMainActivity) {
                    CODESMainActivity activity = (CODESMainActivity) context;
                    Fragment fragment = new FollowListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("key_display_type", FollowListFragment.FollowType.FOLLOWING);
                    args.putSerializable("key_user_info", userInfo);
                    fragment.setArguments(args);
                    activity.showFragment(fragment, null);
                }
                break;
            // Avatar editing is offered only on the signed-in user's own profile in "profile"
            // display. cropTarget is set first so onActivityResult uploads an avatar. The crop is
            // an oval at 1:1, with a 1280 × 1280 JPEG requested.
            case R.id.avatarView:
                if (userInfo != null
                        && userInfo.isDisplayType("profile")
                        && UserSession.isSameUser(userInfo)
                        && getContext() != null) {
                    cropTarget = "avatar";
                    // profile header click for setting the user image
                    CropImageOptions options = new CropImageOptions();
                    options.cropShape = CropImageView.CropShape.OVAL;
                    options.aspectRatioX = 1;
                    options.aspectRatioY = 1;
                    options.fixAspectRatio = true;
                    options.outputRequestWidth = 1280;
                    options.outputRequestHeight = 1280;
                    options.outputRequestSizeOptions = scaleType;
                    options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
                    Context cropContext = getContext();
                    options.validate();
                    Intent intent = new Intent();
                    intent.setClass(cropContext, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
                    intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
                    startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                }
                break;
            // Banner editing uses the same checks with a fixed 16:9 rectangle and a 1920 × 1080
            // request. This matches the 16:9 background container sized in onViewCreated.
            case R.id.headerBackgroundView:
                if (userInfo != null
                        && userInfo.isDisplayType("profile")
                        && UserSession.isSameUser(userInfo)
                        && getContext() != null) {
                    cropTarget = "background";
                    CropImageOptions options = new CropImageOptions();
                    options.cropShape = CropImageView.CropShape.RECTANGLE;
                    options.aspectRatioX = 16;
                    options.aspectRatioY = 9;
                    options.fixAspectRatio = true;
                    options.outputRequestWidth = 1920;
                    options.outputRequestHeight = 1080;
                    options.outputRequestSizeOptions = scaleType;
                    options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
                    Context cropContext = getContext();
                    options.validate();
                    Intent intent = new Intent();
                    intent.setClass(cropContext, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
                    intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
                    startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                }
                break;
            // The direction follows the current state: following leads to unfollow, otherwise to
            // follow. The request uses userId. Without social data the tap does nothing.
            // FollowCallback takes its intent from the state at construction, so it is built here,
            // before any change.
            case R.id.followView: {
                // following requires a logged in user
                if (!UserSession.isLoggedIn()) {
                    ViewUtils.showResourceToast(getContext(), R.string.follow_login);
                } else {
                    UserSocial social = userInfo.getSocial().orElse(null);
                    if (social != null) {
                        ApiCallbacks apiCallback = App.instance.component.router;
                        if (social.isFollowing()) {
                            apiCallback.unfollowUser(userId, new FollowCallback(this));
                        } else {
                            apiCallback.followUser(userId, new FollowCallback(this));
                        }
                    }
                }
                break;
            }
            case R.id.moreDetailsView: {
                // The bio shown is the viewed profile's.
                UserInfo currentUser = userInfo != null ? userInfo : loadCurrentUser().orElse(null);
                if (currentUser != null) {
                    UserSocial social = currentUser.getSocial().orElse(null);
                    if (social != null) {
                        Router.routeRoutable(new TitledTextPayload(
                                currentUser.getScreenName(),
                                ViewUtils.buildBioText(currentUser.getScreenName(),
                                        social.getBiography())
                        ));
                    }
                }
                break;
            }
            // Taps on the points routes open the "leaderboard" navigation target.
            case R.id.pointsValueView:
            case R.id.pointsLabelView:
                Router.routeNav("leaderboard");
                break;
            case R.id.postsValueView:
            case R.id.postsLabelView:
                // Taps on the posts call setExpanded(false) on the app bar when it has been found.
                if (appBar != null) {
                    appBar.setExpanded(false);
                }
                break;
            default:
                break;
        }
    }
}
