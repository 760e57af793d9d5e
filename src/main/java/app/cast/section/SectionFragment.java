package app.cast.section;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cast.connect.CastSessionApi;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.epg.header.GamificationBadgeView;
import app.epg.header.GriddedEpgScheduleHeader;
import app.media.FontManager;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;
import app.config.ContentSection;
import app.config.EmptyConfig;
import app.config.ListColumns;
import app.config.MenuEntry;
import app.config.MenuItemStyle;
import app.config.ProgressOverlay;
import app.config.RemoteConfig;
import app.config.Section;
import app.config.SectionSummary;
import app.config.StatusBanner;
import app.config.ThemeConfig;
import app.event.BooleanHolder;
import app.externalcast.ExternalCastProvider;
import app.post.detail.InfiniteSliderFragment;
import app.post.detail.RowDetailFragment;
import app.post.detail.RowGridFragment;
import app.post.detail.SliderFragment;
import app.bootstrap.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SectionFragment extends ToolBarFragment implements ToolBarHost, CastSessionApi.CastSessionListener {

    public static final int UNSET_VALUE = 0;
    /**
     * Stays null until onCreate reads the "section" argument, unless it was assigned before that;
     * most methods return early while it is null.
     */
    public Section section = null;

    /**
     * The cast callbacks call show and dismiss on pairingTvDialog and pairingCodeDialog without
     * null checks; they rely on the listener being added in onStart only when castButton exists,
     * and castButton is set only after createPairingDialogs has run.
     */
    public Dialog connectDialog;
    public AlertDialog pairingTvDialog;
    public AlertDialog pairingCodeDialog;
    public ImageView castButton;
    /**
     * Each toolbar button is square at this size; onCreate replaces the WRAP_CONTENT default when
     * both scaleFactor and toolBarHeight are nonzero.
     */
    public int buttonSize = FrameLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Half of toolBarIcon, set in onCreate; used as the start margin of each button and as both
     * side margins of each toolbar container.
     */
    public int buttonMargin = 0;
    /**
     * True when the main activity's back stack is non-empty; in that case clearToolBar shows the
     * back icon instead of the left nav entries.
     */
    public boolean hasBackButton = false;
    public boolean enableTitle = true;
    /**
     * Read from the theme's feature button ratio; 0 keeps buttonSize at WRAP_CONTENT.
     */
    public float scaleFactor;
    /**
     * True when the remote config has a Vizbee id; this makes isCastAvailable false and stops
     * clearToolBar from inflating the cast button.
     */
    public boolean castDisabled;
    public final CastSessionApi castManager;
    /**
     * Taken from the theme's round-corners flag and passed to AppConstants.calculateScore to get
     * the non-EPG row limit.
     */
    public boolean rowLimitEnabled;
    /**
     * Row limit used instead of the calculated one when the section is an EPG; defaults to 100
     * without theme config.
     */
    public int epgChannelLimit;
    public Space videoHeaderSpace;
    /**
     * Built at most once by loadRows and inserted into the parent of videoHeaderSpace; its refresh
     * timer follows onPause and onResume, and it is removed and nulled when the view is destroyed.
     */
    public GriddedEpgScheduleHeader epgHeaderView;
    /**
     * Both Optionals are captured when the fragment is constructed; isCastAvailable and
     * filterNavItems query ConfigLoader.serviceStream again instead of reading remoteConfig.
     */
    public java8.util.Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();
    public java8.util.Optional<RemoteConfig> remoteConfig = ConfigLoader.serviceStream();

    public SectionFragment() {
        castManager = App.instance.component.getCastSession();
    }

    /**
     * Does nothing for a null layout; otherwise clears existing children first so repeated calls
     * never stack duplicate buttons, and skips null entries.
     */
    public final void populateToolbar(LinearLayout toolbarLayout, List<MenuEntry> itemsList) {
        if (toolbarLayout != null) {
            toolbarLayout.removeAllViews();
            toolbarLayout.setClipChildren(false);
            toolbarLayout.setClipToPadding(false);

            // The container itself gets full parent height, vertical centering and buttonMargin on
            // both sides.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

            layoutParams.setMarginStart(buttonMargin);
            layoutParams.setMarginEnd(buttonMargin);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            toolbarLayout.setLayoutParams(layoutParams);

            for (MenuEntry menuItem : itemsList) {
                if (menuItem == null) {
                    continue;
                }
                GamificationBadgeView imageView = new GamificationBadgeView(getContext());
                LinearLayout.LayoutParams buttonAreaLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                buttonAreaLayoutParams.setMarginStart(buttonMargin);

                imageView.setLayoutParams(buttonAreaLayoutParams);

                // Only entries with a title get a visible title, styled with the toolbar font's
                // typeface, color and size.
                if (menuItem.getTitle() != null) {
                    String title = menuItem.getTitle();
                    FontManager.FontStyle fontStyle = App.instance.component.getFontManager().getToolbarFont();
                    imageView.titleView.setText(title);
                    imageView.titleView.setTypeface(fontStyle.typeface);
                    imageView.titleView.setTextColor(fontStyle.color);
                    TextView titleView = imageView.titleView;
                    Integer headerStyle = AppConstants.headerStyle;
                    titleView.setTextSize(fontStyle.size);
                    imageView.titleView.setGravity(Gravity.CENTER_VERTICAL);
                    imageView.titleView.setVisibility(View.VISIBLE);
                }

                MenuItemStyle authenticatedMenuItemStyle = menuItem.getAuthenticated();
                // Logged-out users, and entries without an authenticated style, get the entry's
                // own icon, badge, notification, text and progress mask; logged-in users get the
                // authenticated style, which has no progress mask branch.
                if (!UserSession.isLoggedIn() || authenticatedMenuItemStyle == null) {
                    imageView.setIcon(menuItem.getIcon());
                    imageView.setIconColorFilter(menuItem.getColorValue());
                    java8.util.Optional badge = menuItem.getIndicator();
                    ToolBarResultConsumer resultConsumer = new ToolBarResultConsumer(this, imageView);
                    // The indicator is handed to ToolBarResultConsumer only when present, so an
                    // empty Optional leaves the button without a badge.
                    Object badgeValue = badge.orElse(null);
                    if (badgeValue != null) {
                        resultConsumer.accept(badgeValue);
                    }
                    Object notification = menuItem.getNotification().orElse(null);
                    if (notification != null) {
                        imageView.setNotification((StatusBanner) notification);
                    }
                    Object iconText = menuItem.getText().orElse(null);
                    if (iconText != null) {
                        imageView.setIconText((EmptyConfig) iconText);
                    }
                    Object progressMask = menuItem.getProgress().orElse(null);
                    if (progressMask != null) {
                        imageView.setProgressMask((ProgressOverlay) progressMask);
                    }
                } else {
                    Integer cornerRadius = authenticatedMenuItemStyle.getCornerRadius();
                    String colorCode = authenticatedMenuItemStyle.getBorderColor();
                    Float ratio = authenticatedMenuItemStyle.getBorderWidth();
                    if (cornerRadius != null) {
                        imageView.roundLayout.setCornerRadius(cornerRadius);
                    }
                    // A border is drawn only when a border color is given; a missing width becomes
                    // 0, and the int cast truncates a width such as 1.7 to 1 pixel.
                    if (colorCode != null) {
                        imageView.defaultColor = ViewUtils.parseColor(colorCode);
                        if (ratio != null) {
                            imageView.ratio = ratio;
                        } else {
                            imageView.ratio = 0.0F;
                        }
                        imageView.roundLayout.setStroke(imageView.defaultColor, (int) imageView.ratio);
                    }

                    Context context = getContext();
                    imageView.setIcon(authenticatedMenuItemStyle.getIcon());

                    // The avatar is observed only when the context is a LifecycleOwner and
                    // isAvatar is exactly TRUE; a null flag counts as false.
                    if (context instanceof androidx.lifecycle.LifecycleOwner &&
                            Boolean.TRUE.equals(authenticatedMenuItemStyle.isAvatar())) {
                        UserSession.INSTANCE.observe((androidx.lifecycle.LifecycleOwner) getContext(), new AvatarLoader(this, imageView, authenticatedMenuItemStyle));
                    }

                    java8.util.Optional label = authenticatedMenuItemStyle.getIndicator();
                    ContentBinder contentBinder = new ContentBinder(this, imageView);
                    Object labelValue = label.orElse(null);
                    if (labelValue != null) {
                        contentBinder.accept(labelValue);
                    }
                    Object notification = authenticatedMenuItemStyle.getNotification().orElse(null);
                    if (notification != null) {
                        imageView.setNotification((StatusBanner) notification);
                    }
                    Object iconText = authenticatedMenuItemStyle.getText().orElse(null);
                    if (iconText != null) {
                        imageView.setIconText((EmptyConfig) iconText);
                    }
                }
                // Both branches share the same click handler, built from the original menu entry.
                imageView.setOnClickListener(new ExternalLinkClickListener(menuItem));
                toolbarLayout.addView(imageView);
            }
        }
    }

    /**
     * Returns early when casting is unavailable, leaving every dialog unset; callers such as
     * onCastButtonClicked then find connectDialog still null.
     */
    public void createPairingDialogs() {
        if (!isCastAvailable()) {
            timber.log.Timber.w("casting disabled");
            return;
        }
        // With no connection and no active device, the app-wide cast session is released before a
        // new picker dialog is requested.
        if (!castManager.isConnected() && !castManager.hasActiveDevice()) {
            App.instance.component.getCastSession().release();
        }
        // The picker dialog may come back null, so the dismiss listener here and the show call in
        // onCastButtonClicked are both guarded.
        connectDialog = castManager.createPickerDialog(getActivity(), R.string.connect_message);

        if (connectDialog != null) {
            connectDialog.setOnDismissListener(new DismissDisconnectListener(this));
        }

        // OK only closes this dialog; Cancel runs SignOutConfirmListener.
        pairingTvDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pairing_tv_dialog_title)
                .setMessage(R.string.pairing_tv_dialog_description)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new SignOutConfirmListener(this))
                .create();

        // The field accepts digits only and is handed to the OK listener, which reads the entered
        // code from it.
        EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        pairingCodeDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pairing_code_dialog_title)
                .setView(input)
                .setPositiveButton(R.string.ok, new EmailInputClickListener(this, input))
                .setNegativeButton(R.string.cancel, new SignOutClickListener(this))
                .create();
    }

    /**
     * Needs an attached view and a section with a non-null item list; it then adds a fragment for
     * each of the first min(limit, item count) rows.
     */
    public void loadRows() {
        if (getView() == null || section == null || section.getItems() == null) {
            return;
        }

        // For an EPG section epgChannelLimit wins, so with a limit of 100 and 30 items, all 30
        // rows are added.
        int maxRows = AppConstants.calculateScore(rowLimitEnabled, true);
        if (section.isEPG()) {
            // EPGs have separate limit for configurable size
            maxRows = epgChannelLimit;
        }

        section.setEnableTitle(enableTitle);
        for (int i = 0; i < maxRows && i < section.getItems().size(); i++) {
            ContentSection row = section.getItems().get(i);

            // Titles are blanked on the row objects themselves, so the change persists in the
            // section.
            if (!enableTitle) {
                row.setTitle("");
            }

            row.applyInPlayerMediaIds();

            row.setSectionInfo(new SectionSummary(section.getSection(),
                    section.getItemsStyle(), section.getShowcaseStartIndex(), row.isEPG(),
                    section.isEPGChannelNumbersEnabled(), section.isEPGScheduleHeaderEnabled()));

            // epgMode above 0 marks "getvideosegments" rows as EPG; above 2 it also turns on
            // channel numbers and the schedule header for the whole section.
            if (AppConstants.epgMode > 0) {
                if (row.getEndpoint().equals("getvideosegments")) {
                    row.setEpg("YES");
                }
                if (AppConstants.epgMode > 2) {
                    section.setEPGChannelNumbersEnabled(true);
                    section.setEPGScheduleHeaderEnabled(true);
                }
            }

            // The schedule header is built only while handling the first row, only for an EPG
            // section with the header enabled, and only when none exists yet; it is inserted as
            // child index 2 of the header space's parent.
            if (i == 0 && section.isEPGScheduleHeaderEnabled()
                    && section.isEPG() && epgHeaderView == null) {
                epgHeaderView = new GriddedEpgScheduleHeader(getContext(),
                        section.isEPGChannelNumbersEnabled(), section.getEPGScheduleHeaderScaleFactor());

                ((ViewGroup) videoHeaderSpace.getParent()).addView(epgHeaderView, 2);
            }

            // The load time is stored in seconds and set only while it is still 0, so a later call
            // keeps the first value.
            if (row.getLoadedTimeStamp() == 0L) {
                row.setLoadedTimeStamp(System.currentTimeMillis() / 1000L);
            }

            // Rebuilt after the EPG flags above may have changed, so the summary carries the flags
            // that hold at the end of this iteration.
            row.setSectionInfo(new SectionSummary(section.getSection(),
                    section.getItemsStyle(), section.getShowcaseStartIndex(), row.isEPG(),
                    section.isEPGChannelNumbersEnabled(), section.isEPGScheduleHeaderEnabled()));

            // The tag is the row's parameters string, so a row whose fragment already exists is
            // skipped on repeated calls, and two rows with equal parameter strings yield a single
            // fragment.
            if (getChildFragmentManager().findFragmentByTag(row.getParameters().toString()) == null) {
                try {
                    androidx.fragment.app.FragmentManager transaction = getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                    fragmentTransaction.add(R.id.rows, createRowFragment(i, row), row.getParameters().toString());
                    fragmentTransaction.commit();
                } catch (IllegalStateException e) {
                    // A commit rejected with IllegalStateException is only printed, and that row
                    // stays missing until a later call adds it.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismisses the pairing TV dialog if it is showing, then resets the cast button without the
     * failure toast.
     */
    @Override
    public void onMediaPlayerReady() {
        timber.log.Timber.d("onConnectionEnded");
        if (pairingTvDialog.isShowing()) {
            pairingTvDialog.dismiss();
        }

        handleConnectionResult(false);
    }

    /**
     * Resets the cast button like a normal end and also shows the "Connection failed" toast.
     */
    @Override
    public void onVolumeChanged() {
        timber.log.Timber.d("onConnectionFailed");
        handleConnectionResult(true);
    }

    @Override
    public void onDeviceConnected() {
        pairingCodeDialog.show();
    }

    @Override
    public void onDeviceDisconnected() {
        pairingTvDialog.show();
    }

    /**
     * Closes the pairing TV dialog if it is open and switches the cast button to its "on" icon.
     */
    @Override
    public void onPlaybackChanged() {
        timber.log.Timber.d("onRegisterSuccess");

        if (pairingTvDialog.isShowing()) {
            pairingTvDialog.dismiss();
        }

        if (castButton != null) {
            castButton.setBackgroundResource(R.drawable.ic_cast_on);
        }
    }

    /**
     * Rebuilds the toolbar through setupToolBar, then fills it from the section's nav; without nav
     * only the base toolbar remains.
     */
    @Override
    public void clearToolBar() {
        if (getView() == null || section == null) {
            return;
        }

        View _view = getView();
        ListColumns nav = section.getNav();
        setupToolBar(_view);

        if (nav == null) {
            return;
        }

        View backIcon = _view.findViewById(R.id.ivLeft);

        // Without a back button the left nav entries fill the left toolbar and the back icon is
        // hidden; with one, the left entries are not shown and the host's onRetry is called.
        if (!hasBackButton) {
            if (nav.getLeft() != null) {
                LinearLayout leftToolBarLayout = _view.findViewById(R.id.leftToolBarButtons);
                populateToolbar(leftToolBarLayout, nav.getLeft());
            }

            if (backIcon != null) {
                backIcon.setVisibility(View.GONE);
            }
        } else {
            Object toolBarHost = getToolBarHost().orElse(null);
            if (toolBarHost != null) {
                ((ToolbarCallbacks) toolBarHost).onRetry();
            }
            if (backIcon != null) {
                backIcon.setVisibility(View.VISIBLE);
                backIcon.setOnClickListener(new BackClickListener(this));
                app.media.ViewUtils.addRippleForeground(backIcon);
            }
        }

        if (nav.getRight() != null) {
            LinearLayout toolbarLayout = _view.findViewById(R.id.rightToolBarButtons);
            // A copy, so removing the cast entry here never changes the section's own right-hand
            // list.
            List<MenuEntry> navRightList = new ArrayList<>(nav.getRight());
            int castPosition = -1;
            for (int i = 0; i < navRightList.size(); i++) {
                MenuEntry menuItem = navRightList.get(i);
                if (menuItem != null && menuItem.getLink() != null &&
                        menuItem.getLink().equalsIgnoreCase("nav://cast")) {
                    castPosition = i;
                    break;
                }
            }
            if (castPosition > -1) {
                navRightList.remove(castPosition);
            }

            populateToolbar(toolbarLayout, navRightList);

            if (castPosition > -1) {
                // In these modes the cast entry is dropped and no button is inflated;
                // requireNonNull throws if the app has no cast session.
                if (castDisabled || AppConstants.castButtonMode > 0) {
                    Objects.requireNonNull(App.instance.component.getCastSession());
                    return;
                }
                createPairingDialogs();
                // With toolbarLayout as root the inflated button is attached after the other
                // buttons, and the returned view is the toolbar itself, so findViewById searches
                // it.
                View castButtonLayout = View.inflate(toolbarLayout.getContext(), R.layout.chromecast_btn,
                        toolbarLayout);
                castButton = castButtonLayout.findViewById(R.id.chromeCastButton);
                // When the remote cast flag is off, the button is still wired but hidden.
                if (!isCastAvailable()) {
                    castButton.setVisibility(View.GONE);
                }
                castButton.setOnClickListener(new AddedClickListener(this));
                app.media.ViewUtils.addRippleForeground(castButton);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each setting falls back to a default when no theme or remote config is present: false,
        // 100, false and 0.
        rowLimitEnabled = themeConfig.map(ThemeConfig::isRoundCorners).orElse(false);
        epgChannelLimit = themeConfig.map(ThemeConfig::getGriddedEpgMaxRows).orElse(100);
        castDisabled = remoteConfig.map(RemoteConfig::hasVizbeeId).orElse(false);
        scaleFactor = themeConfig.map(ThemeConfig::getFeatureButtonRatio).orElse(0f);

        if (getArguments() != null) {
            // The argument is read only when no section was assigned beforehand, so a preset
            // section is kept.
            if (section == null) {
                section = (Section) getArguments().getSerializable("section");
                if (section != null && section.getNav() != null) {
                    if (AppConstants.castButtonMode > 0) {
                        List<MenuEntry> actualList = section.getNav().getRight();
                        if (actualList == null) {
                            actualList = new ArrayList<>();
                        }
                        MenuEntry castDisabledItem = new MenuEntry();
                        castDisabledItem.setIcon("cast_off");
                        castDisabledItem.setLink("nav://cast");
                        actualList.add(castDisabledItem);
                        section.getNav().setRight(actualList);
                    }
                    // filterNavItems returns null for a missing or empty list, in which case the
                    // original list is left in place.
                    List<MenuEntry> leftList = filterNavItems(section.getNav().getLeft());
                    List<MenuEntry> rightList = filterNavItems(section.getNav().getRight());
                    if (leftList != null) {
                        section.getNav().setLeft(leftList);
                    }
                    if (rightList != null) {
                        section.getNav().setRight(rightList);
                    }
                }
            }

            if (section != null) {
                title = ViewUtils.resolveTitle(getContext(), section.getTitle());
                titleIconRes = ViewUtils.resolveLogo(getContext(), section.getLogo());
            }
        }

        // Example: scaleFactor 0.5, toolBarHeight 140 px and dpToPx(20) of 40 px at density 2 give
        // (int)(0.5 * 100) = 50 px buttons.
        if (scaleFactor != 0 && toolBarHeight != 0) {
            buttonSize = (int) (scaleFactor * (toolBarHeight - ViewUtils.dpToPx(20.0F)));
        }

        buttonMargin = toolBarIcon / 2;

        // Only CODESMainActivity exposes a back stack count; inside any other activity
        // hasBackButton stays false.
        if (getActivity() instanceof CODESMainActivity) {
            hasBackButton = ((CODESMainActivity) getActivity()).getBackStackCount() > 0;
        }
    }

    /**
     * Removing and nulling the header lets the next loadRows on a new view build a fresh one.
     */
    @Override
    public void onDestroyView() {
        if (epgHeaderView != null) {
            ((ViewGroup) videoHeaderSpace.getParent()).removeView(epgHeaderView);
            epgHeaderView = null;
        }
        super.onDestroyView();
    }

    /**
     * Repeats the removal in case the header still exists at destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (epgHeaderView != null) {
            ((ViewGroup) videoHeaderSpace.getParent()).removeView(epgHeaderView);
            epgHeaderView = null;
        }
    }

    /**
     * Stops the header's refresh timer and passes the toolbar host, if any, to
     * ConnectionRefresher.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (epgHeaderView != null) {
            epgHeaderView.cancelRefreshTimer();
        }

        Object toolBarHost = getToolBarHost().orElse(null);
        if (toolBarHost != null) {
            ConnectionRefresher.INSTANCE.accept(toolBarHost);
        }
    }

    /**
     * Restarts the header timer; BindConsumer runs on the host only while the activity's back
     * stack is non-empty.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (epgHeaderView != null) {
            epgHeaderView.startRefreshTimer();
        }
        if (getActivity() != null &&
                getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Object toolBarHost = getToolBarHost().orElse(null);
            if (toolBarHost != null) {
                BindConsumer.INSTANCE.accept(toolBarHost);
            }
        }
    }

    /**
     * The listener is added only when casting is available and a cast button exists, and the icon
     * is synced to the current connection state first.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isCastAvailable() && castButton != null) {
            if (castManager.isConnected()) {
                castButton.setBackgroundResource(R.drawable.ic_cast_on);
            } else {
                castButton.setBackgroundResource(R.drawable.ic_cast_off);
            }
            castManager.addListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isCastAvailable()) {
            castManager.removeListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be found before clearToolBar and loadRows, since the EPG header is inserted into
        // this view's parent.
        videoHeaderSpace = view.findViewById(R.id.space_video_header);

        clearToolBar();
    }

    @Override
    public String toString() {
        // Shows the section title, or "?" without a section, plus the identity hash to tell
        // instances apart.
        return (section != null ? section.getTitle() : "?") + " @" + hashCode();
    }

    /**
     * cast_openning is cast to AnimationDrawable and started, so that drawable has to be an
     * animation.
     */
    @Override
    public void onConnecting() {
        if (castButton != null) {
            castButton.setBackgroundResource(R.drawable.cast_openning);
            ((AnimationDrawable) castButton.getBackground()).start();
        }
    }

    public List<MenuEntry> filterNavItems(List<MenuEntry> navItems) {
        if (navItems == null || navItems.isEmpty()) {
            return null;
        }
        List<MenuEntry> validItems = new ArrayList<>();
        for (MenuEntry menuItem : navItems) {
            // The remote config is read again for every entry rather than once per call.
            boolean enableCast = ConfigLoader.serviceStream().map(RemoteConfig::isCastEnabled).orElse(false);
            if (!enableCast && !TextUtils.isEmpty(menuItem.getLink()) && menuItem.getLink().equalsIgnoreCase("nav://cast") ||
                    UserSession.isLoggedIn() && !TextUtils.isEmpty(menuItem.getLink()) &&
                            (menuItem.getLink().equalsIgnoreCase("nav://login") ||
                                    menuItem.getLink().equalsIgnoreCase("nav://register") ||
                                    menuItem.getLink().equalsIgnoreCase("nav://loginRegister"))) {
                continue;
            }
            boolean enablePremium = ConfigLoader.serviceStream().map(RemoteConfig::isPremiumEnabled).orElse(false);
            if (!enablePremium && !TextUtils.isEmpty(menuItem.getLink()) &&
                    menuItem.getLink().equalsIgnoreCase("nav://premium")) {
                continue;
            }
            validItems.add(menuItem);
        }
        return validItems;
    }

    /**
     * Removes every current child fragment, each in its own commit; the count is taken once before
     * the loop.
     */
    public void clearRows() {
        timber.log.Timber.d("clearRows");

        if (getView() == null || section == null || section.getItems() == null) {
            return;
        }

        int rowCount = getChildFragmentManager().getFragments().size();

        for (int i = 0; i < rowCount; i++) {
            Fragment row_fragment = getChildFragmentManager().getFragments().get(i);
            if (row_fragment != null) {
                androidx.fragment.app.FragmentManager transaction = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                fragmentTransaction.remove(row_fragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Picks the row fragment by style: an empty style gives a plain empty Fragment, "grid" a
     * RowGridFragment with the title flag, "table" a RowDetailFragment with its position, and any
     * other style a slider. The slider is infinite only when the theme enables infinite scroll, so
     * without theme config a regular SliderFragment is used.
     */
    public final Fragment createRowFragment(int position, ContentSection row) {
        switch (row.getStyleOrEmpty()) {
            case "":
                return new Fragment();
            case "grid": {
                if (position == 0) {
                    Integer headerStyle = AppConstants.headerStyle;
                }
                boolean isEnableTitle = section.isEnableTitle();
                Fragment gridFragment = new RowGridFragment();
                Bundle gridArgs = new Bundle();
                gridArgs.putSerializable("param_row", row);
                gridArgs.putBoolean("param_isEnableTitle", isEnableTitle);
                gridFragment.setArguments(gridArgs);
                return gridFragment;
            }
            case "table":
                if (position == 0) {
                    Integer headerStyle = AppConstants.headerStyle;
                }
                return RowDetailFragment.newInstance(row, section.isEnableTitle(), position);
            default:
                if (!ConfigLoader.observeSettings().map(ThemeConfig::isSliderInfiniteScrollEnabled).orElse(false)) {
                    Fragment sliderFragment = new SliderFragment();
                    Bundle sliderArgs = new Bundle();
                    sliderArgs.putSerializable("param_row", row);
                    sliderFragment.setArguments(sliderArgs);
                    return sliderFragment;
                } else {
                    Fragment infiniteSliderFragment = new InfiniteSliderFragment();
                    Bundle infiniteSliderArgs = new Bundle();
                    infiniteSliderArgs.putSerializable("param_row", row);
                    infiniteSliderFragment.setArguments(infiniteSliderArgs);
                    return infiniteSliderFragment;
                }
        }
    }

    /**
     * True only when the remote config enables casting and castDisabled is false; without remote
     * config the result is false.
     */
    public final boolean isCastAvailable() {
        return ConfigLoader.serviceStream().map(RemoteConfig::isCastEnabled)
                .orElse(false) && !castDisabled;
    }

    /**
     * With an active device, asks the user to confirm stopping; otherwise it reconnects, builds
     * the dialogs if needed, shows the picker and starts the connecting animation.
     */
    public void onCastButtonClicked() {
        timber.log.Timber.d("onChromeCastButtonClicked");

        if (castManager.hasActiveDevice()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.confirm_stop_casting);
            builder.setPositiveButton(R.string.yes, new DisconnectClickListener(this));
            builder.setNegativeButton("No", CancelClickListener.INSTANCE);
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            timber.log.Timber.d("opening connection");
            castManager.reconnect();
            if (connectDialog == null) {
                createPairingDialogs();
            }
            if (connectDialog != null) {
                connectDialog.show();
            }
            if (castButton != null) {
                castButton.setBackgroundResource(R.drawable.cast_openning);
                ((AnimationDrawable) castButton.getBackground()).start();
            }
        }
    }

    /**
     * Shared end-of-connection path: resets the cast icon, posts BooleanHolder(false) on the
     * default EventBus and shows a toast only when isFailure is true.
     */
    public void handleConnectionResult(boolean isFailure) {
        if (castButton != null) {
            castButton.setBackgroundResource(R.drawable.ic_cast_off);
        }
        EventBus.getDefault().post(new BooleanHolder(false));
        if (isFailure) {
            Toast.makeText(getContext(), "Connection failed", Toast.LENGTH_SHORT).show();
        }

    }

}
