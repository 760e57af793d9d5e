/*
 * Runs the side navigation drawer that serves as TV-mode navigation; outside TV mode most of its
 * methods do nothing or fall back to base sizes. init reads theme sizes as screen percentages,
 * converts them to pixels, aligns the scroll list and collapses the drawer to closedWidth, and it
 * must run before the other methods because it sets drawerView and iconMap. rebuildMenu fills
 * menuContainer with the login entry, section items and a version header, then wraps the items in
 * a focus chain whose left and right keys close the drawer. showError toggles the drawer: it opens
 * by animating to openWidth and focusing the selected item, or closes through isSectionLoaded,
 * which animates back and clears focus. The shared isOpen flag decides the alpha and colour
 * applied by updateItemFocus and updateHeaderAlpha.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.estrellatv.R;

import androidx.appcompat.app.AppCompatActivity;

import app.playback.ConfigLoader;
import app.deeplink.Router;
import app.config.MenuItem;
import app.config.Section;
import app.config.ThemeConfig;
import app.input.keys.FocusChain;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

import java8.util.stream.Collectors;
import java8.util.Optional;

import app.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"}) public class TvSectionDrawer extends SectionMenuController {

    // One percent of the device's display width in pixels, read once when the class loads; a
    // 1920-pixel-wide screen gives 19.2.
    public static final float percentWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 100f;

    public View drawerView = null;
    // Authorities of the configured sections, rebuilt by rebuildMenu; while empty, every item goes
    // through the base createMenuItem.
    public Set<String> navUris = Collections.emptySet();

    // Null until rebuildMenu runs, which is why showError checks it.
    public FocusChain focusGroup = null;
    // Each view returned by createMenuItem since the last rebuildMenu, in creation order; it is
    // cleared together with menuContainer.
    public final List<View> items = new ArrayList<>();
    // Changes only in TV mode, set by showError and cleared by isSectionLoaded; updateItemFocus
    // and updateHeaderAlpha style from it.
    public boolean isOpen = false;
    // "top" or "bottom" pick that alignment; any other value centres the list vertically.
    public String gravity;

    public int spacing;
    // Percent of screen width that scaleWidth adds to the icon strip to size items.
    public int basePercent;
    // Collapsed drawer width in pixels; it also sets the item guideline, content padding and left
    // background width.
    public int closedWidth;
    public int openWidth;
    // Fraction of closedWidth used for the icon and indicator size.
    public float peekRatio;
    public Map<String, Integer> iconMap;
    // Generated once per instance and given to the version view, so updateHeaderAlpha can find it
    // after each rebuild.
    public int headerViewId = View.generateViewId();
    /**
     * Colour of the focused item's title while the drawer is open.
     */
    public int focusedTextColor;
    /**
     * The progress view shown beside the drawer while a screen such as search loads more; null
     * when the layout has none.
     */
    public View loaderView;
    /**
     * Whether there is a loader view to show.
     */
    public boolean loaderEnabled;
    /**
     * How far from the screen's edge the loader shows: past the collapsed drawer.
     */
    public int loaderOffset;

    @Override
    public int getIconSize() {
        // Outside TV mode icons take the item height; in TV mode they take the indicator height,
        // derived from the collapsed width.
        if (!isTvMode) {
            return getItemHeight();
        }
        return getIndicatorHeight();
    }

    @Override
    public int getIndicatorHeight() {
        // Truncates: closedWidth 96 with peekRatio 0.33 gives 31.68, returned as 31.
        return (int) (closedWidth * peekRatio);
    }

    // In TV mode the width is derived from the collapsed drawer and a screen percentage
    public final int scaleWidth(int width) {
        if (!isTvMode) {
            return width;
        } else {
            // The width argument is ignored here: with closedWidth 96, peekRatio 0.33, basePercent
            // 5 and percentWidth 19.2, the result is 31.68 + 96 = 127.68, truncated to 127.
            return (int) (closedWidth * peekRatio + (percentWidth * basePercent));
        }
    }

    public final void observeHeaderWidth(int width) {
        // Replaces the whole padding of the content layout, video header and header shadow, so
        // content starts past a drawer of this width; the other three sides are reset to 0.
        StreamUtils.streamOfInts(R.id.content_layout, R.id.layout_video_header, R.id.view_header_shadow)
                .<View>mapToObj(this::findView)
                .forEach(layout -> layout.setPadding(width, 0, 0, 0));
    }

    public final void animateAlpha(View view, float alpha, boolean animate) {
        if (animate) {
            // The property animation starts by itself on the next frame and runs for 400 ms;
            // without animate, the alpha is set at once.
            view.animate()
                    .alpha(alpha)
                    .setDuration(400);
        } else {
            view.setAlpha(alpha);
        }
    }

    public void animateDrawerWidth(int width) {
        timber.log.Timber.d("updateDrawerWidth %s", width);
        View view = drawerView;
        // drawerView is null before init, and in that case nothing is animated.
        if (view != null) {
            // Starts from the drawer's current measured width, so a close right after an open
            // begins from wherever the drawer is.
            ValueAnimator anim = ValueAnimator.ofInt(view.getMeasuredWidth(), width);
            anim.addUpdateListener(new WidthUpdateListener(view));
            anim.setDuration(400);
            anim.start();
        }
    }

    @Override
    public void init(AppCompatActivity host, SectionNavigator.SectionCallback callback) {
        // appSettings is an Optional, so each missing theme value falls back to the default given
        // here.
        gravity = appSettings.map(ThemeConfig::getTvSideMenuVerticalAlignment).orElse("center");
        spacing = appSettings.map(ThemeConfig::getTvSideMenuInset).orElse(0);
        basePercent = appSettings.map(ThemeConfig::getTvSideMenuSpacing).orElse(0);
        // The theme gives a percent of screen width: 5 on a 1920-pixel screen becomes 96 pixels.
        closedWidth = appSettings.map(ThemeConfig::getTvSideMenuWidth).map(width -> (int) (width * percentWidth)).orElse(0);
        openWidth = appSettings.map(ThemeConfig::getTvSideMenuActiveWidth).map(WidthScaler.instance).orElse(0);
        peekRatio = appSettings.map(ThemeConfig::getTvSideMenuIconWidthValue).orElse(0.33f);
        focusedTextColor = appSettings.map(ThemeConfig::getAppColor).orElse(0xFFFFFFFF);
        ScrollView drawerList = host.findViewById(R.id.drawerScrollView);
        // The scroll container itself takes no focus, so D-pad focus lands on the item views.
        drawerList.setFocusable(false);
        drawerList.setFocusableInTouchMode(false);
        if (isTvMode) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)drawerList.getLayoutParams();
            int gravityValue;
            if (gravity.equals("top")) {
                gravityValue = Gravity.TOP;
            } else if (gravity.equals("bottom")) {
                gravityValue = Gravity.BOTTOM;
            } else {
                gravityValue = Gravity.CENTER_VERTICAL;
            }
            layoutParams.gravity = gravityValue;
            // The top margin is cleared so the chosen alignment is not shifted by the layout's own
            // margin.
            layoutParams.topMargin = 0;
            drawerList.setLayoutParams(layoutParams);
        }
        drawerView = host.findViewById(R.id.mainDrawer);
        loaderView = host.findViewById(R.id.drawerLoader);
        // The loader is optional; loaderEnabled lets onPause skip it when the layout has none.
        loaderEnabled = loaderView != null;
        loaderOffset = closedWidth;
        // Outside TV mode the drawer is hidden entirely, and reload never shows it again.
        drawerView.setVisibility(isTvMode ? View.VISIBLE : View.GONE);
        // The drawer starts collapsed, which matches isOpen being false.
        drawerView.getLayoutParams().width = closedWidth;
        iconMap = new HashMap<String, Integer>() {
            {
                put("nav://privacy", R.drawable.feature_privacy_tvos);
                put("nav://terms", R.drawable.feature_terms_tvos);
                put("nav://about", R.drawable.feature_about_tvos);
                put("nav://faq", R.drawable.feature_faq_tvos);
                put("nav://parentalcontrols", R.drawable.feature_parentalcontrols_tvos);
                put("nav://settings", R.drawable.feature_parentalcontrols_tvos);
                put("nav://premium", R.drawable.feature_premium_tvos);
                put("nav://menuclose", R.drawable.feature_back_tvos);
                put("nav://language_settings", ViewUtils.getDrawableId(host, "feature_language_tvos"));
            }
        };
        // The base init runs last, after all sizes, views and iconMap are set, so any overridden
        // method it reaches already has its data.
        super.init(host, callback);
    }

    @Override
    public View createMenuItem(MenuItem menuItem) {
        View result;
        String nav = Uri.parse(menuItem.getLink()).getAuthority();
        if (navUris.contains(nav)) {
            // Configured sections get the section layout, marked selected when this is the current
            // section.
            result = createSectionMenuItem(menuItem.getTitle(), menuItem.getIcon(), menuItem.getLink(), isSelectedSection(nav));
        } else {
            result = super.createMenuItem(menuItem);
        }
        if (isTvMode) {
            Guideline guideline = result.findViewById(R.id.section_drawer_guideline);
            // The item's content begins after the collapsed strip, so titles sit to the right of
            // the icons.
            guideline.setGuidelineBegin(closedWidth);
        }
        // Each created item joins items, so the focus chain built in rebuildMenu covers it.
        items.add(result);
        return result;
    }

    @Override
    public void rebuildMenu() {
        menuContainer.removeAllViews();
        // The views and the items list are cleared together, so the new focus chain holds only
        // current views.
        items.clear();
        if (ConfigLoader.hasLoginMethod()) {
            if (UserSession.isLoggedIn()) {
                addLogoutItem();
            } else {
                // The login entry carries a TV icon name only when either TV flag is set;
                // otherwise it has no icon.
                MenuItem item = new MenuItem(tvMode || isTvMode ? "feature_authenticate_tvos" : null, getStringRes(R.string.login_register), Router.buildNavString("loginregister"), null);
                menuContainer.addView(createMenuItem(item));
            }
        }
        // Refreshed before addMenuItems, so createMenuItem recognises the current sections.
        navUris = StreamUtils.streamOf(ConfigLoader.getSections()).map(Section::getSection).collect(Collectors.toSet());
        addMenuItems();
        if (isTvMode) {
            addBuildVersion();
        }
        // A new chain is made on each rebuild; its key navigator closes the drawer on left or
        // right.
        focusGroup = new DrawerFocusHandler(this, items);
        focusGroup.keyDispatcher.actionListener = new ItemTouchHandler(focusGroup, this);
        StreamUtils.streamOf(items).forEach(new TabAcceptor(this, false));
        // No fade here: the header gets alpha 0.5 if the drawer is open, 0 if closed.
        updateHeaderAlpha(false);
    }

    @Override
    public boolean isSectionLoaded() {
        timber.log.Timber.d("closeDrawer");
        // Acts as the close step: it works only in TV mode while open, and it returns whether it
        // closed anything.
        if (isTvMode && isOpen) {
            isOpen = false;
            animateDrawerWidth(closedWidth);
            // isOpen is already false at this point, so each cleared item gets a hidden title and
            // a fully opaque icon.
            StreamUtils.streamOf(items).forEach(new FocusClearConsumer(this));
            updateHeaderAlpha(true);
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentSection() {
        // Returns a layout resource id, not a section index.
        return R.layout.codes_tv_activity;
    }

    @Override
    public void attachDrawerListener(SectionNavigator.SectionCallback callback) {
    }

    @Override
    public void showError() {
        timber.log.Timber.d("openDrawer");
        if (isTvMode) {
            if (!isOpen) {
                // Set before the restyling below, so TabAcceptor and updateHeaderAlpha see the
                // open state.
                isOpen = true;
                animateDrawerWidth(openWidth);
                if (focusGroup != null) {
                    // Focus goes to the selected item, usually the current section, or else back
                    // to the chain's last focus index.
                    View selected = StreamUtils.streamOf(focusGroup.focusableViews)
                            .filter(View::isSelected)
                            .findFirst().orElse(null);
                    if (selected != null) {
                        focusGroup.focusView(selected);
                    } else {
                        focusGroup.focusAt(focusGroup.focusIndex);
                    }
                }
                StreamUtils.streamOf(items).forEach(new TabAcceptor(this, true));
                updateHeaderAlpha(true);
            } else {
                // Calling this while open closes the drawer, so the method works as a toggle.
                isSectionLoaded();
            }
        }
    }

    public final void updateItemFocus(View view, boolean animate) {
        // Both views are optional: a view without a title or icon is simply skipped.
        TextView item = view.findViewById(R.id.tvTitle);
        ImageView icon = view.findViewById(R.id.itemImageView);
        if (item != null) {
            // A closed drawer hides every title (alpha 0), and its text colour is left as last
            // set.
            float alpha = 0;
            if (isOpen) {
                // When open, the focused item gets a full-alpha title in focusedTextColor; the
                // others get alpha 0.5 in textColor.
                alpha = view.hasFocus() ? 1 : 0.5f;
                item.setTextColor(view.hasFocus() ? focusedTextColor : textColor);
            }
            animateAlpha(item, alpha, animate);
        }
        if (icon != null) {
            // Icons stay fully visible while closed; when open, only the focused item's icon is at
            // full alpha.
            animateAlpha(icon, view.hasFocus() || !isOpen ? 1 : 0.5f, animate);
        }
    }

    @Override
    public void addSpacer() { }

    @Override
    public void showContent() { }

    @Override
    public void notifyDataChanged() { }

    @Override
    public void reload() {
        if (isTvMode) {
            // The content is padded for the collapsed strip and the drawer is shown; outside TV
            // mode nothing happens, so the drawer stays gone.
            observeHeaderWidth(closedWidth);
            drawerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addBuildVersion() {
        View version = createVersionView();
        // The id lets updateHeaderAlpha find this view; the padding lines it up past the icon
        // strip.
        version.setId(headerViewId);
        version.setPadding(closedWidth, 0, 0, 0);
        menuContainer.addView(version);
    }

    @Override
    public MenuItem createLogoutItem() {
        // The TV logout icon name is used whatever the mode.
        return new MenuItem("feature_logout_tvos",
                getStringRes(R.string.logout),
                Router.buildNavString("logout"), null);
    }

    @Override
    public int getSectionItemLayoutId() {
        return isTvMode ? R.layout.item_tv_section_drawer : R.layout.item_section_drawer;
    }

    @Override
    public int getItemLayoutId() {
        return isTvMode ? R.layout.item_tv_section_drawer : R.layout.item_drawer;
    }

    @Override
    public void applyBackground() {
        if (isTvMode) {
            // The left strip gets closedWidth and the solid colour; the right part fades a 0.9
            // shade of it to 0, which is fully transparent.
            View background = drawerView.findViewById(R.id.background_menu_left);
            background.getLayoutParams().width = closedWidth;
            background.setBackgroundColor(backgroundColor);
            int color = ViewUtils.shadeColor(backgroundColor, 0.9f);
            int[] colors = new int[] {color, ViewUtils.fadeColor(color, 0.9f), 0};
            drawerView.findViewById(R.id.background_menu_right).setBackground(ViewUtils.createGradient(colors, true));
            // The shadow view is optional in the layout.
            View shadow = drawerView.findViewById(R.id.side_menu_background_view);
            if (shadow != null) {
                shadow.setVisibility(View.VISIBLE);
            }
        } else {
            View drawer = findView(R.id.mainDrawer);
            if (drawer != null) {
                drawer.setBackgroundColor(backgroundColor);
            }
        }
    }

    @Override
    public int getItemHeight() {
        // In TV mode the base itemSize is ignored and scaleWidth derives the height; profile size
        // works the same way.
        return scaleWidth(itemSize);
    }

    @Override
    public int getProfileSize() {
        return scaleWidth(profileSize);
    }

    @Override
    public int getIconRes(MenuItem item) {
        int resId = ViewUtils.getDrawableId(activity, item.getIcon());
        if (resId != 0) {
            return resId;
        } else if (isTvMode) {
            return Optional.ofNullable(item.getLink()).map(new IconLookup(this)).orElse(R.drawable.feature_list_tvos);
        }
        return 0;
    }

    // Closes the drawer when left or right is pressed on an item
    public static class ItemTouchHandler extends FocusChain.FocusChainNavigator {
        /**
         * A weak reference, so the key navigator does not keep the drawer reachable; get returns
         * null once it is collected.
         */
        public final WeakReference<TvSectionDrawer> drawerRef;

        public ItemTouchHandler(FocusChain focusChainDirector, TvSectionDrawer owner) {
            super(focusChainDirector);
            drawerRef = new WeakReference<>(owner);
        }

        @Override public boolean onRightPressed(View view) {
            Optional<TvSectionDrawer> drawer = Optional.ofNullable(drawerRef.get());
            // The drawer closes only if it is still reachable; true is returned in every case.
            if (drawer.orElse(null) != null) {
                DrawerCloser.instance.accept(drawer.orElse(null));
            }
            return true;
        }

        @Override public boolean onLeftPressed(View view) {
            Optional<TvSectionDrawer> drawer = Optional.ofNullable(drawerRef.get());
            if (drawer.orElse(null) != null) {
                DrawerCloser.instance.accept(drawer.orElse(null));
            }
            return true;
        }
    }

    /**
     * Moves the loader the given number of pixels in from the screen's edge.
     */
    public void setLoaderOffset(int offset) {
        if (loaderView != null) {
            // A translation from the laid-out position, so 0 puts the loader back at its layout
            // spot.
            loaderView.setTranslationX(offset);
        }
    }

    /**
     * A screen that uses the drawer comes back: the drawer shows again beside its content.
     */
    public void onStart() {
        reload();
    }

    /**
     * A screen that uses the drawer leaves: the drawer closes and its loader is hidden.
     */
    public void onPause() {
        // The drawer closes first; then the loader is reset and hidden, but only when init found
        // one.
        isSectionLoaded();
        if (loaderEnabled) {
            setLoaderOffset(0);
            loaderView.setVisibility(View.GONE);
        }
    }

    public final void updateHeaderAlpha(boolean animate) {
        // Outside TV mode no version view is added, so the header can be missing; it gets 0.5
        // alpha when open and is invisible when closed.
        View header = menuContainer.findViewById(headerViewId);
        if (isTvMode && header != null) {
            float alpha = isOpen ? 0.5f : 0f;
            animateAlpha(header, alpha, animate);
        }
    }
}
