/*
 * Builds and runs the app's side navigation drawer inside a host activity. init reads theme and
 * remote settings once into fields, locates the drawer views, and then calls rebuildMenu, which
 * fills a vertical container with an optional title, an account row, a downloads row, configured
 * menu rows, extra rows, a logout row and a version line, with spacer views between groups. Each
 * row is inflated, given a height from the settings and bound to a click listener. A click either
 * routes the row's link through Router and closes the drawer, or flips a boolean preference and
 * refreshes the row title. Section events go to the host callback, which must be a
 * CODESMainActivity because of the casts.
 */
package app.tabs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.bootstrap.AppConstants;
import app.media.FontManager;
import app.media.PreferencesHelper;
import app.media.ViewUtils;
import app.util.UiHelper;
import app.playback.access.UserSession;
import app.analytics.FirebaseTracker;
import app.playback.ConfigLoader;
import app.config.MenuItem;
import app.config.NetworkConfig;
import app.config.RemoteConfig;
import app.config.Section;
import app.config.ThemeConfig;
import app.deeplink.Router;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.Objects;

public class MainDrawer implements SectionNavigator {
    public FragmentActivity activity;

    //Listeners

    public SectionNavigator.SectionCallback DrawerCallbacks;
    public String menuFilter;
    public int textColor;
    public boolean showTitle;
    public String parentalPin;
    public boolean premiumEnabled;
    public boolean tvMode;
    public boolean languageEnabled;
    public Boolean hasAccount;
    public boolean profileEnabled;
    public boolean roundedProfile;
    public DrawerLayout drawerLayout;
    public FontManager.FontStyle titleStyle;
    public FontManager.FontStyle menuTitleStyle;
    public LinearLayout menuContainer;
    public int scrollPosition;
    public int tapCount;
    public String currentSection = null;
    public int dividerHeight;
    public int itemSize;
    public int itemTextColor;
    public int itemBackground;
    public int profileBackground;
    public int backgroundColor;
    public int dividerColor = 0;
    public int titleTextSize;
    public int profileSize;
    public boolean isTvMode;
    public boolean roundedCorners;
    /**
     * Both Optionals are captured once when the object is created, so later config changes reach
     * the cached flags only through a new instance; addMenuItems does re-read
     * ConfigLoader.serviceStream() directly for two flags.
     */
    public Optional<ThemeConfig> appSettings = ConfigLoader.observeSettings();
    public Optional<RemoteConfig> userSettings = ConfigLoader.serviceStream();

    /**
     * Order matters here: activity must be set before any findView call, and menuContainer must be
     * found before applyBackground and rebuildMenu use it. Every setting falls back to false, 0 or
     * null when its Optional is empty, so a missing theme config yields color value 0 and
     * zero-height rows.
     */
    @Override
    public void init(AppCompatActivity host, SectionCallback listener) {
        this.activity = host;
        titleStyle = App.instance.component.getFontManager().menuCellStyle();
        menuTitleStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.MENU_TITLE);
        this.DrawerCallbacks = listener;
        this.scrollPosition = 0;
        isTvMode = appSettings.map(ThemeConfig::isTvSideMenuEnabled).orElse(false);
        dividerColor = appSettings.map(ThemeConfig::getMenuSectionDividerColor).orElse(0);
        languageEnabled = userSettings.map(RemoteConfig::isLanguageSettingsEnabled).orElse(false);
        dividerHeight = appSettings.map(ThemeConfig::getMenuSectionDividerHeight).orElse(0);
        backgroundColor = appSettings.map(ThemeConfig::getMenuBackgroundColor).orElse(0);
        profileBackground = appSettings.map(ThemeConfig::getMenuAccountCellBackgroundColor).orElse(0);
        itemBackground = appSettings.map(ThemeConfig::getMenuCellBackgroundColor).orElse(0);
        itemTextColor = appSettings.map(ThemeConfig::getMenuSectionTitleColor).orElse(0);
        itemSize = appSettings.map(ThemeConfig::getMenuRowHeight).orElse(0);
        profileSize = appSettings.map(ThemeConfig::getMenuAccountRowHeight).orElse(0);
        hasAccount = appSettings.map(ThemeConfig::isMenuSectionIconsEnabled).orElse(false);
        titleTextSize = appSettings.map(ThemeConfig::getEdgeMargin).orElse(0);
        textColor = appSettings.map(ThemeConfig::getTextColorValue).orElse(0);
        profileEnabled = userSettings.map(RemoteConfig::isProfileEnabled).orElse(false);
        parentalPin = userSettings.map(RemoteConfig::getVideoResolutionCellularMax).orElse(null);
        roundedProfile = userSettings.map(RemoteConfig::isSocialNetworkEnabled).orElse(false);
        tvMode = appSettings.map(ThemeConfig::isLoginIconEnabled).orElse(false);
        roundedCorners = appSettings.map(ThemeConfig::isRoundCorners).orElse(false);
        showTitle = appSettings.map(ThemeConfig::isMenuTitleEnabled).orElse(false);
        premiumEnabled = userSettings.map(RemoteConfig::isPremiumEnabled).orElse(false);
        menuFilter = ConfigLoader.observeUser().map(NetworkConfig::getPlatform).orElse(null);
        // The layout must contain drawer_layout, because attachDrawerListener adds the listener
        // without a null check.
        attachDrawerListener(listener);
        menuContainer = findView(R.id.llMainDrawer);
        applyBackground();
        rebuildMenu();
    }

    /**
     * Does nothing when the mainDrawer view is not in the layout.
     */
    public void applyBackground() {
        View mainDrawer = findView(R.id.mainDrawer);
        if (mainDrawer != null) {
            mainDrawer.setBackgroundColor(backgroundColor);
        }
    }

    public String getStringRes(int resId) {
        return activity.getString(resId);
    }

    /**
     * The row is added only when the remote downloads flag is on and theme config is present. The
     * icon name is set only when the downloads-icon flag is on; otherwise the row has no icon
     * name. The spacer is added only together with the row.
     */
    public void addDownloadsItem() {
        boolean isDownloadsEnabled = userSettings.map(RemoteConfig::isDownloadsEnabled).orElse(false);
        boolean downloadsIconEnabled = appSettings.map(ThemeConfig::isDownloadsIconEnabled).orElse(false);

        if (isDownloadsEnabled && appSettings.isPresent()) {
            menuContainer.addView(createMenuItem(new MenuItem(downloadsIconEnabled ? "section_downloads" : null, getStringRes(R.string.downloads), Router.buildNavString("downloads"), null)));
            addSpacer();
        }
    }

    public void addSpacer() {
        menuContainer.addView(createSpacerView());
    }

    /**
     * The account row is always followed by a spacer.
     */
    public void addProfileItem() {
        menuContainer.addView(createProfileMenuItem());
        addSpacer();
    }

    /**
     * The logout row needs a non-empty username, no required auth, and at least one login method.
     */
    public void addLogoutItem() {
        if (!TextUtils.isEmpty(UserSession.currentUsername()) && !ConfigLoader.isAuthRequired() && ConfigLoader.hasLoginMethod()) {
            menuContainer.addView(createMenuItem(createLogoutItem()));
            addSpacer();
        }
    }

    public void addBuildVersion() {
        menuContainer.addView(createVersionView());
    }

    /**
     * The found layout is stored in drawerLayout, which showError, showContent, clearSelection and
     * isSectionLoaded null-check before use. The slide and state-change callbacks do nothing.
     */
    public void attachDrawerListener(SectionCallback listener) {
        DrawerLayout view = findView(R.id.drawer_layout);
        drawerLayout = view;
        scrollPosition = 0;
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (listener != null) {
                    Objects.requireNonNull((CODESMainActivity) listener);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (listener != null) {
                    Objects.requireNonNull((CODESMainActivity) listener);
                }

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        };
        view.addDrawerListener(drawerListener);
    }

    public MenuItem createLogoutItem() {
        return new MenuItem(null, getStringRes(R.string.logout), Router.buildNavString("logout"), null);
    }

    /**
     * Rows come from ConfigLoader.getPlans in order. The premium check runs before the flags are
     * set, so a link such as "x/settings/premium" with premiumEnabled false is skipped and does
     * not count as a settings row. The platform check runs after the flags, so a settings or
     * delete_account row hidden by platform still suppresses the fallback row added below.
     */
    public void addMenuItems() {
        boolean hasParentalControls = false;
        boolean hasDeleteAccount = false;

        for (MenuItem menuItem : ConfigLoader.getPlans()) {
            if ((menuItem.getLink() != null) && (menuItem.getLink().contains("premium")) && !premiumEnabled) {
                continue;
            }
            Integer flavorId = AppConstants.FLAVOR_ID;
            if (!TextUtils.isEmpty(menuItem.getLink()) && (menuItem.getLink().contains("parentalcontrols") || menuItem.getLink().contains("settings"))) {
                hasParentalControls = true;
            }
            if (!TextUtils.isEmpty(menuItem.getLink()) && menuItem.getLink().contains("delete_account")) {
                hasDeleteAccount = true;
            }
            // A row with a null platform list is shown on every platform. Otherwise the list must
            // contain menuFilter.
            if (menuItem.getPlatforms() != null && !menuItem.getPlatforms().contains(menuFilter)) {
                continue;
            }
            menuContainer.addView(createMenuItem(menuItem));
        }

        if (languageEnabled) {
            menuContainer.addView(createMenuItem(new MenuItem(null, getStringRes(R.string.language), Router.buildNavString("language_settings"), null)));
        }

        // The fallback settings row is added only when no configured link matched
        // "parentalcontrols" or "settings" and parentalPin is non-empty.
        if (!hasParentalControls && !TextUtils.isEmpty(parentalPin)) {
            menuContainer.addView(createMenuItem(new MenuItem(null, getStringRes(R.string.settings), Router.buildNavString("parentalcontrols"), null)));
        }

        boolean forceDeleteAccount = ConfigLoader.serviceStream().map(RemoteConfig::isForceDeleteAccountMenuItem).orElse(false);
        // The delete-account row needs a logged-in user, no configured delete_account link, and
        // the force flag. It gets an icon name only in tvMode.
        if (UserSession.isLoggedIn() && !hasDeleteAccount && forceDeleteAccount) {
            LinearLayout container = menuContainer;
            String icon = null;
            if (tvMode) {
                icon = "feature_deleteaccount_tvos";
            }

            container.addView(createMenuItem(new MenuItem(icon, getStringRes(R.string.delete_account), Router.buildNavString("delete_account"), null)));
        }

        String cmpId = userSettings.map(RemoteConfig::getBrightAppId).orElse(null);
        boolean coppaEnabled = ConfigLoader.serviceStream().map(RemoteConfig::isCoppaEnabled).orElse(false);
        if (!TextUtils.isEmpty(cmpId) && !coppaEnabled) {
            Integer flavorId = AppConstants.FLAVOR_ID;
        }

        // The consent row's title is a literal string, not a localized resource.
        if (App.instance.component.getConsentManager() != null && App.instance.component.getConsentManager().isEnabled()) {
            menuContainer.addView(createMenuItem(new MenuItem(null, "GDPR Consent", Router.buildNavString("cmpconsent"), null)));
        }

        // A trailing spacer is always added after the configured and extra rows.
        addSpacer();
    }

    /**
     * A non-empty link takes precedence over a setting key. Routing is followed by
     * isSectionLoaded, which closes the drawer if it is open. For a setting, the current value is
     * read with default false and its opposite is stored, so an unset key becomes true;
     * updateMenuItemTitle then re-reads it to append the on or off text. The analytics event fires
     * on every click, even when the row has neither a link nor a setting, and getDiscovery must
     * return a FirebaseTracker.
     */
    public final void onMenuItemClick(View view, MenuItem menuItem) {
        scrollPosition = 0;
        String navString = menuItem.getLink();
        String id = menuItem.getSetting();
        if (!TextUtils.isEmpty(navString)) {
            Router.routeSequence(navString);
            this.isSectionLoaded();
        } else if (!TextUtils.isEmpty(id)) {
            boolean isOn = !PreferencesHelper.isSoundEnabled(id, false);
            PreferencesHelper.getMenuPrefs().edit().putBoolean(id, isOn).apply();
            updateMenuItemTitle(view, menuItem);
        }

        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventName(menuItem.getTitle());
    }

    public int getProfileSize() {
        return profileSize;
    }

    /**
     * Builds the account row. With no username it shows the login or register text. Otherwise it
     * fills the avatar and screen name from userProfile, but only when the view's context is an
     * LifecycleOwner.
     */
    private View createProfileMenuItem() {
        timber.log.Timber.d("createProfileMenuItem", new Object[0]);
        View viewGroup = activity.getLayoutInflater().inflate(R.layout.item_profile_drawer, null);
        // The account row is 7dp shorter than the configured account row height.
        ViewGroup.LayoutParams profileParams = this.createLayoutParams(this.getProfileSize() - UiHelper.dpToPx(7.0F));
        viewGroup.setLayoutParams(profileParams);
        viewGroup.setBackgroundColor(profileBackground);
        ImageView profileImageView = (ImageView) viewGroup.findViewById(R.id.itemImageView);
        RoundRectLayout rectLayout = (RoundRectLayout) viewGroup.findViewById(R.id.image_layout);
        // roundedProfile takes precedence over roundedCorners. With profileSize 60 the radius is
        // 48 when roundedProfile is set, and 6 when only roundedCorners is set.
        if (this.roundedProfile) {
            rectLayout.setCornerRadius((float) (profileSize) * 0.8F);
        } else if (this.roundedCorners) {
            rectLayout.setCornerRadius((float) (profileSize) * 0.1F);
        }

        // The 1dp border in textColor is drawn only in the roundedProfile style.
        if (this.roundedProfile) {
            rectLayout.setBorder(textColor, UiHelper.dpToPx(1.0F));
        }

        TextView profileTextView = (TextView) viewGroup.findViewById(R.id.tvTitle);
        UiHelper.applyFontStyle(profileTextView, this.titleStyle);
        if (TextUtils.isEmpty(UserSession.currentUsername())) {
            if (tvMode) {
                viewGroup.setPadding(0, UiHelper.dpToPx(3.0F), UiHelper.dpToPx(10.0F), UiHelper.dpToPx(3.0F));
                if (profileImageView != null) {
                    // login icon drawable
                    profileImageView.setImageResource(2131231024);
                }
            }

            profileTextView.setText(R.string.login_register);
        } else {
            // In this branch the avatar image view must exist, because its context is read without
            // a null check.
            Context context = profileImageView.getContext();
            // The avatar observer is registered only in tvMode or the roundedProfile style. The
            // screen-name observer is registered whenever the context is a LifecycleOwner.
            if (tvMode || this.roundedProfile) {
                if (context instanceof LifecycleOwner) {
                    UserSession.INSTANCE.observe((LifecycleOwner) context, new AvatarObserver(this, profileImageView));
                }

                ViewUtils.setStartMargin(profileTextView, UiHelper.dpToPx(10.0F));
            }

            if (context instanceof LifecycleOwner) {
                UserSession.INSTANCE.observe((LifecycleOwner) context, new ScreenNameObserver(this, profileTextView));
            }
        }

        viewGroup.setOnClickListener(new AccountClickListener(this));
        ViewUtils.addRippleForeground(viewGroup);
        return viewGroup;
    }

    /**
     * Returns the configured row height, which is 0 when the theme config is missing.
     */
    public int getItemHeight() {
        Integer flavorId = AppConstants.FLAVOR_ID;
        return itemSize;
    }

    /**
     * A spacer fills the row width, is dividerHeight tall and uses dividerColor. With height 0 it
     * takes no space.
     */
    public View createSpacerView() {
        ViewGroup.LayoutParams params = createLayoutParams(dividerHeight);
        View view = new View(activity);
        view.setLayoutParams(params);
        view.setBackgroundColor((int) dividerColor);
        return view;
    }

    /**
     * Every row uses the same width constant; only the height varies.
     */
    public ViewGroup.LayoutParams createLayoutParams(int height) {
        return new ViewGroup.LayoutParams(-1, height);
    }

    /**
     * The view is inflated with a null parent, so the layout root's own size attributes are not
     * applied. That is why the height is set explicitly from getItemHeight.
     */
    public View createMenuItem(MenuItem menuItem) {
        View view = activity.getLayoutInflater().inflate(getItemLayoutId(), null);
        view.setLayoutParams(createLayoutParams(getItemHeight()));
        bindMenuItem(view, menuItem);
        return view;
    }

    /**
     * The version line is drawn at half opacity in textColor, with horizontal padding of twice
     * titleTextSize. Its click goes to PushTokenClickListener.
     */
    public TextView createVersionView() {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createLayoutParams(getItemHeight()));
        textView.setTextColor(this.textColor);
        textView.setAlpha(0.5F);
        textView.setTypeface(App.instance.component.getFontManager().styleFor(FontManager.StyleType.DEFAULT).typeface);
        FontManager.FontStyle smallStyle = App.instance.component.getFontManager().secondaryStyle();
        Integer flavorId = AppConstants.FLAVOR_ID;
        textView.setTextSize((float) smallStyle.size);
        // build number shown at the bottom of the menu
        textView.setText(String.format(this.getStringRes(R.string.build_version), 1015166));
        textView.setGravity(16);
        // titleTextSize holds the theme's edge margin value, so here it sets padding, not text
        // size.
        textView.setPadding(this.titleTextSize * 2, 0, this.titleTextSize * 2, 0);
        textView.setOnClickListener(new PushTokenClickListener(this));

        return textView;
    }

    /**
     * The icon is set only when getIconRes finds a drawable (non-zero id). The icon is then sized
     * as a square of itemSize, the same value as the row height.
     */
    public void bindMenuItem(View view, MenuItem menuItem) {
        view.setBackgroundColor(itemBackground);
        int resId = getIconRes(menuItem);
        if (resId != 0) {
            ImageView imageView = (ImageView) view.findViewById(R.id.itemImageView);
            imageView.setImageResource(resId);
            imageView.getLayoutParams().width = getIconSize();
            imageView.getLayoutParams().height = getIconSize();
        }

        updateMenuItemTitle(view, menuItem);
        view.setOnClickListener(new ItemClickListener(this, menuItem));
        ViewUtils.addRippleForeground(view);
    }

    public int getIconRes(MenuItem menuItem) {
        return UiHelper.getDrawableId(activity, menuItem.getIcon());
    }

    public int getIconSize() {
        return itemSize;
    }

    /**
     * A setting row's title gets the on or off string appended, using the stored value with
     * default false. The combined text is resolved again through UiHelper.resolveText before
     * display. A row without a setting key shows only its resolved title.
     */
    public final void updateMenuItemTitle(View view, MenuItem menuItem) {
        String title = UiHelper.resolveText(view.getContext(), menuItem.getTitle());
        if (!TextUtils.isEmpty(menuItem.getSetting())) {
            boolean isOn = PreferencesHelper.isSoundEnabled(menuItem.getSetting(), false);
            if (isOn) {
                StringBuilder stringBuilder = new StringBuilder();
                title = stringBuilder.append(title).append(view.getContext().getString(R.string.menu_setting_on)).toString();
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                title = stringBuilder.append(title).append(view.getContext().getString(R.string.menu_setting_off)).toString();
            }
        }

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(UiHelper.resolveText(tvTitle.getContext(), title));
        UiHelper.applyFontStyle(tvTitle, titleStyle);
    }

    public int getItemLayoutId() {
        return R.layout.item_drawer;
    }

    /**
     * Returns the drawer activity's layout resource id, not a section.
     */
    @Override
    public int getCurrentSection() {
        return R.layout.codes_main_drawer_activity;
    }

    /**
     * removeAllViews runs first, so repeated calls do not duplicate rows. The rows reflect login
     * state at call time, but the settings flags are still the values cached in init. The account
     * row requires no required auth and a login method; the downloads row requires a login method.
     */
    @Override
    public void rebuildMenu() {
        scrollPosition = 0;
        menuContainer.removeAllViews();
        if (showTitle) {
            TextView title = new TextView(activity);
            title.setLayoutParams(createLayoutParams(-2));
            title.setGravity(17);
            title.setText(R.string.menu_title);
            ViewUtils.setMargins2(title, titleTextSize);
            UiHelper.applyFontStyle(title, menuTitleStyle);
            menuContainer.addView(title);
        }

        if (!ConfigLoader.isAuthRequired() && ConfigLoader.hasLoginMethod()) {
            addProfileItem();
        }

        if (ConfigLoader.hasLoginMethod()) {
            addDownloadsItem();
        }

        addMenuItems();
        addLogoutItem();
        addBuildVersion();
    }

    /**
     * Opens the drawer with animation, using the same gravity value that isSectionLoaded checks.
     */
    @Override
    public void showError() {
        scrollPosition = 0;
        if (drawerLayout != null) {
            int gravity = 8388611;
            drawerLayout.openDrawer(gravity, true);
        }

    }

    /**
     * showContent and clearSelection switch between two drawer lock modes. Both do nothing before
     * attachDrawerListener has stored a layout.
     */
    @Override
    public void showContent() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(1);
        }

    }

    @Override
    public void clearSelection() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(0);
        }

    }

    @Override
    public void reload() {
    }

    @Override
    public void notifyDataChanged() {
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned. It returns null when activity is not set.
     */
    public <T extends View> T findView(int id) {
        return (T) (activity != null ? activity.findViewById(id) : null);
    }

    /**
     * currentSection is updated only when a callback is present, so it stays null if no listener
     * was given.
     */
    @Override
    public void onSectionSelected(Section section, int position) {
        if (DrawerCallbacks != null) {
            ((CODESMainActivity) DrawerCallbacks).openSection(section, position);
            currentSection = section.getSection();
        }

    }

    /**
     * Unlike onSectionSelected, this always opens the section at position 0.
     */
    @Override
    public void onSectionClicked(Section section) {
        if (DrawerCallbacks != null) {
            ((CODESMainActivity) DrawerCallbacks).openSection(section, 0);
            currentSection = section.getSection();
        }

    }

    /**
     * Closes the drawer if it is open and returns whether it did. It returns false when there is
     * no drawer layout or the drawer is already closed.
     */
    @Override
    public boolean isSectionLoaded() {
        if (drawerLayout != null) {
            boolean gravity = drawerLayout.isDrawerOpen(8388611);

            if (gravity) {
                drawerLayout.closeDrawer(8388611, true);
                return true;
            }
        }

        return false;
    }
}
