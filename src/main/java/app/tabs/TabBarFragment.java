/*
 * Builds and drives a tab bar from the configured sections. init reads the theme settings, styles
 * the bar, creates one tab per filtered section and installs the touch listeners. It must run
 * before any other method, because it sets tabLayout, sections, listener and the animations. A
 * selection goes through onTabSelected, which checks permissions, moves the activated state and
 * icons from the previous selectedTab to the new one, then asks the listener, cast to
 * CODESMainActivity, to show the section. onSectionSelected and onSectionClicked map a Section
 * back to its tab, and onSectionSelected passes a sub-index through the tab's tag, which the
 * selection callbacks read and clear.
 */
package app.tabs;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.prinorix.app.App;
import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;
import app.config.Section;
import app.config.ThemeConfig;
import app.event.NotificationAccessRecorder;
import app.media.PreferencesHelper;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabBarFragment extends MainDrawer implements TabLayout.OnTabSelectedListener {
    /**
     * Filtered sections in tab order. Element i belongs to tab position i, and every lookup by
     * tab.getPosition() relies on that.
     */
    public List<Section> sections = new ArrayList<>();
    public TabLayout tabLayout;
    public int appColor;
    public int tabHeight;
    public int dividerHeight2;
    public boolean useCustomBackground;
    public boolean showDivider;
    public String backgroundColor2;
    public View tabBarBackground, tabBarDivider, tabBarContainer;
    /**
     * Last tab accepted by onTabSelected. The next selection deactivates it and restores its
     * unselected icon.
     */
    public TabLayout.Tab selectedTab = null;
    public SectionNavigator.SectionCallback listener;

    public Animation activateAnimation, deactivateAnimation;

    /**
     * All configured sections, unfiltered. A section that has no tab can still be shown through
     * the listener instead of falling back to the first tab.
     */
    public List<Section> externalTabs = new ArrayList<>();

    /**
     * Gives each tab view a touch listener that asks the settings whether the tab's section may be
     * opened. Returning true consumes the touch, so a tab whose check fails is not selected by a
     * tap. This assumes strip child i, tab i and sections element i all match. The last argument
     * of the check is true only on ACTION_DOWN.
     */
    public final void setTabTouchListeners() {
        LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            
            final Section section = sections.get(tab.getPosition());
            
            tabStrip.getChildAt(i).setOnTouchListener(null);
            
            tabStrip.getChildAt(i).setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return !App.instance.component.getSettings().checkRequiredPermissions(tabLayout.getContext(), section, event.getAction() == MotionEvent.ACTION_DOWN);
                        }
                    }
            );
        }
    }

    /**
     * Shows the badge only when visible is requested and the notification-badge preference is on;
     * in every other case it is set to GONE. A tab without a custom view, or a custom view without
     * a badge, is left untouched.
     */
    public final void setTabBadgeVisible(TabLayout.Tab tab, boolean visible) {
        if (tab != null && tab.getCustomView() != null) {
            final View tabBage = tab.getCustomView().findViewById(R.id.tabBage);
            
            int v_visible = View.GONE;
            
            if (visible && PreferencesHelper.isNotificationBadgeShown())
                v_visible = View.VISIBLE;
            
            if (tabBage != null)
                tabBage.setVisibility(v_visible);
        }
    }

    /**
     * Reflects selection in one of three ways. With the overlay background, a section without a
     * link and animate set, the activate or deactivate animation runs on llTabIcon. Otherwise, if
     * either icon name is empty, the icon is dimmed or cleared. Otherwise, the icon swaps between
     * its normal and selected drawables.
     */
    public final void updateTabIcon(TabLayout.Tab tab, boolean isSelected, boolean animate) {
        boolean animated = false;
        
        if (tab.getCustomView() != null) {
            int i = tab.getPosition();
            
            if (useCustomBackground && sections.size() > i && sections.get(i).getLink() == null) {
                if (animate) {
                    animated = true;
                }
            }
        }
        
        if (animated) {
            final View animatedIcon = tab.getCustomView().findViewById(R.id.llTabIcon);
            
            if (animatedIcon != null)
                animatedIcon.startAnimation(isSelected ? activateAnimation : deactivateAnimation);
        } else {
            // For example, a section with ICON set but ICON_SELECTED empty gets the 0x33000000
            // filter when unselected and loses it when selected.
            if (TextUtils.isEmpty(sections.get(tab.getPosition()).getAuthenticatedIconByType(Section.IconType.ICON)) ||
                    TextUtils.isEmpty(sections.get(tab.getPosition()).getAuthenticatedIconByType(Section.IconType.ICON_SELECTED))) {
                final ImageView iconView = tab.getCustomView().findViewById(R.id.ui_tab_icon);
                
                boolean unavailable = !isSelected;
                
                if (iconView != null)
                    if (unavailable) {
                        iconView.setColorFilter(0x33000000);
                    } else {
                        iconView.clearColorFilter();
                    }
            } else {
                final ImageView iconView = tab.getCustomView().findViewById(R.id.ui_tab_icon);
                
                // Guards the case where a tab has no matching section or the host activity is not
                // set, because the drawable lookup needs both.
                if (iconView != null && sections != null && activity != null && tab.getPosition() < sections.size()) {
                    final int iconRes = ViewUtils.getDrawableId(activity, sections.get(tab.getPosition()).getAuthenticatedIconByType(Section.IconType.ICON));
                    final int selectedRes = ViewUtils.getDrawableId(activity, sections.get(tab.getPosition()).getAuthenticatedIconByType(Section.IconType.ICON_SELECTED));
                    if (isSelected) {
                        iconView.setImageResource(selectedRes);
                    } else {
                        iconView.setImageResource(iconRes);
                    }
                }
            }
        }
    }
    
    @Override
    public void onSectionSelected(Section section, int index) {
        // Sections without a section key are ignored.
        if (section.getSection() == null)
            return;
        
        if (sections.contains(section)) {
            int i = sections.indexOf(section);
            if (i >= 0 && tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                
                if (tab != null) {
                    // The tag carries index to onTabSelected, or to onTabReselected when this tab
                    // is already selected. Both read it as the sub-index and clear it.
                    tab.setTag(index);
                    tab.select();
                }
            }
        } else {
            if (externalTabs != null && externalTabs.contains(section)) {
                ((CODESMainActivity)listener).showSection(section, index);
            } else {
                // A section that is neither a tab nor in externalTabs falls back to the first tab.
                tabLayout.getTabAt(0).select();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // For a tab without a link, a non-null tag means the reselect came from onSectionSelected,
        // so the section is shown at that index. A plain tap leaves the tag null, and the section
        // is reset instead. A tab with a link is always shown.
        if (TextUtils.isEmpty(sections.get(tab.getPosition()).getLink())) {
            if (listener != null) {
                // The bound uses >=, so it does not exclude tab.getPosition() equal to the size.
                if (sections.size() >= tab.getPosition()) {
                    int i = 0;

                    if(tab.getTag() instanceof Integer) {
                        i = (int) tab.getTag();
                    }

                    if(tab.getTag() != null) {
                        ((CODESMainActivity)listener).showSection(sections.get(tab.getPosition()), i);
                    } else {
                        ((CODESMainActivity)listener).resetSection(sections.get(tab.getPosition()), i);
                    }
                    // Clearing the tag makes the next reselect by touch take the reset branch.
                    tab.setTag(null);
                }
            }
        } else {
            if (listener != null) {
                if (sections.size() >= tab.getPosition()) {
                    int i = 0;
                    
                    if(tab.getTag() instanceof Integer) {
                        i = (int) tab.getTag();
                    }
                    ((CODESMainActivity)listener).showSection(sections.get(tab.getPosition()), i);
                    tab.setTag(null);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onSectionClicked(final Section section) {
        if (section.getSection() == null)
            return;
        
        // Reinstalls the permission-checking touch listeners before the selection changes.
        setTabTouchListeners();
        
        if (sections.contains(section)) {
            int i = sections.indexOf(section);
            // Checks the tab count as well as the index, since sections and the tabs can only
            // differ in size if init has not built the tabs.
            if (i >= 0 && tabLayout != null && tabLayout.getTabCount() > i) {
                if (tabLayout.getTabAt(i) != null) {
                    tabLayout.getTabAt(i).select();
                }
            }
        } else {
            if (externalTabs != null && externalTabs.contains(section)) {
                ((CODESMainActivity)listener).showSection(section, 0);
            } else {
                if (tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).select();
                }
            }
        }
    }

    @Override
    public void init(AppCompatActivity host, SectionNavigator.SectionCallback listener) {
        super.init(host, listener);

        // Each theme value has a fallback for when the settings are absent. A height of 0 keeps
        // the layout heights, and false turns off the overlay background and its divider handling.
        tabHeight = appSettings.map(ThemeConfig::getTabHeight).orElse(0);
        useCustomBackground = appSettings.map(ThemeConfig::isTabUseOverlay).orElse(false);
        backgroundColor2 = appSettings.map(ThemeConfig::getTabBackground).orElse(null);
        appColor = appSettings.map(ThemeConfig::getAppColor).orElse(0);
        showDivider = appSettings.map(ThemeConfig::isTabStripeEnabled).orElse(false);
        dividerHeight2 = appSettings.map(ThemeConfig::getDividerHeight).orElse(0);
        this.listener = listener;

        tabLayout = host.findViewById(R.id.tabLayout);
        tabBarContainer = host.findViewById(R.id.llTabBarBg);
        tabBarBackground = host.findViewById(R.id.tabBarBg);
        tabBarDivider = host.findViewById(R.id.tabBarDivider);

        // This fragment receives the select, unselect and reselect callbacks.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setTabRippleColor(null);

        // Only sections passing NonLayoutFilter get tabs. Their order is kept, so list index
        // equals tab position.
        sections = (List<Section>) java8.util.stream.StreamSupport.stream(ConfigLoader.getSections())
                .filter(NonLayoutFilter.INSTANCE)
                .collect(java8.util.stream.Collectors.toList());

        externalTabs = java8.util.stream.StreamSupport.stream(ConfigLoader.getSections()).collect(java8.util.stream.Collectors.toList());

        // fillAfter keeps the icon in the animation's end state after the 200 ms run, so a
        // selected tab stays in its activated look.
        activateAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.tab_activate);
        activateAnimation.setFillAfter(true);
        activateAnimation.setDuration(200);

        deactivateAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.tab_deactivate);
        deactivateAnimation.setFillAfter(true);
        deactivateAnimation.setDuration(200);
        
        if (tabBarContainer != null && tabHeight != 0)
            tabBarContainer.getLayoutParams().height = tabHeight;
        
        // The tab layout is 10 dp taller than the configured tab height.
        if (tabLayout != null && tabHeight != 0)
            tabLayout.getLayoutParams().height = tabHeight + ViewUtils.dpToPx(10.0F);
        
        if (useCustomBackground) {

            if (tabBarBackground != null && !TextUtils.isEmpty(backgroundColor2))
                ViewUtils.applyBackgroundColor(this.activity, tabBarBackground, backgroundColor2);

            if (tabBarDivider != null) {
                if (!this.showDivider) {
                    tabBarDivider.setVisibility(View.GONE);
                } else {
                    tabBarDivider.setVisibility(View.VISIBLE);
                    tabBarDivider.getLayoutParams().height = dividerHeight2;
                }
            }
        } else {
            // Default look: a light gray line on a white background. A configured background
            // containing '#', for example "#202020", replaces the background, and the line takes
            // that same color.
            int lineColor = 0xFFAAAAAA;
            String backgroundColor = "#ffffff";

            if (backgroundColor2 != null && backgroundColor2.indexOf("#") > -1) {
                backgroundColor = backgroundColor2;
                lineColor = ViewUtils.parseColor(backgroundColor);
            }
            
            ViewUtils.applyBackgroundColor(this.activity, tabBarBackground, backgroundColor);
            // Without the overlay, the divider is always shown 1 px high.
            tabBarDivider.getLayoutParams().height = 1;
            tabBarDivider.setBackgroundColor(lineColor);
        }

        View tabView;

        // Clears existing tabs so that running init again does not duplicate them.
        tabLayout.removeAllTabs();

        for (Section section : sections) {
            // A result of 0 means the drawable was not found; the checks below treat 0 as an
            // absent icon.
            int iconRes = ViewUtils.getDrawableId(this.activity, section.getAuthenticatedIconByType(Section.IconType.ICON));
            int selectedRes = ViewUtils.getDrawableId(this.activity, section.getAuthenticatedIconByType(Section.IconType.ICON_SELECTED));
            int backIconRes = ViewUtils.getDrawableId(this.activity, section.getAuthenticatedIconByType(Section.IconType.ICON_BACK));
            
            // The section's own color overrides the app color. Under the policy value checked
            // below, the record section gets transparent instead, which shows the top color strip
            // rather than the bottom one.
            int color = appColor;
            
            if (!TextUtils.isEmpty(section.getColor()))
                color = ViewUtils.parseColor(section.getColor());
            
            String policyUrl = ConfigLoader.getPolicyUrl();
            
            if ("record".equals(section.getSection()) && policyUrl != null && policyUrl.equalsIgnoreCase("ToonGoggles")) {
                color = Color.TRANSPARENT;
            }
            
            boolean tabHasLink = section.getLink() != null;
            
            tabView = LayoutInflater.from(this.activity).inflate(R.layout.layout_tab_indicator, null);
            
            if (backIconRes != 0) {
                ImageView tabBackView = tabView.findViewById(R.id.ui_tab_background);
                tabBackView.setImageResource(backIconRes);
            }

            if (iconRes != 0) {
                AppCompatImageView tabIconView = tabView.findViewById(R.id.ui_tab_icon);

                if (tabHeight != 0) {
                    // Icons are 1.3 times the tab height, for example 100 px becomes 130 px.
                    int size = (int)(tabHeight * 1.3);
                    tabIconView.getLayoutParams().width = size;
                    tabIconView.getLayoutParams().height = size;
                }

                tabIconView.setImageResource(iconRes);

                // Without a selected icon and without the overlay, the icon is tinted by activated
                // state, which onTabSelected sets on the tab view. Unlinked tabs show appColor
                // when activated and black otherwise, while linked tabs are always black. The
                // 0x33000000 filter dims the icon until updateTabIcon clears it on selection.
                if (selectedRes == 0 && !useCustomBackground) {
                    if (!tabHasLink) {
                        int[][] states = new int[][] {
                                new int[] { android.R.attr.state_activated},
                                new int[] {-android.R.attr.state_activated},
                        };

                        int[] colors = new int[] {
                                appColor,
                                Color.BLACK
                        };

                        ColorStateList iconStateList = new ColorStateList(states, colors);

                        androidx.core.widget.ImageViewCompat.setImageTintList(tabIconView, iconStateList);
                    }else{
                        ColorStateList iconStateList = ColorStateList.valueOf(Color.BLACK);

                        androidx.core.widget.ImageViewCompat.setImageTintList(tabIconView, iconStateList);
                    }

                    tabIconView.setColorFilter(0x33000000);
                }

                app.media.ViewUtils.addRippleForeground(tabIconView);
            }

            View bottomColor = tabView.findViewById(R.id.ui_tab_bottom_color);
            bottomColor.setVisibility(View.VISIBLE);

            // A transparent color hides nothing visually at the bottom, so the top strip is shown
            // instead.
            if (color != Color.TRANSPARENT) {
                bottomColor.setBackgroundColor(color);
            } else {
                View topColor = tabView.findViewById(R.id.ui_tab_top_color);
                if (topColor != null) {
                    topColor.setVisibility(View.VISIBLE);
                }
            }
            
            View tabBage = tabView.findViewById(R.id.tabBage);
            if (tabBage != null) {
                // Badges are oval and filled with the app color.
                final int tabBageColor = appColor;
                final GradientDrawable drawable = new GradientDrawable();
                
                drawable.setColor(tabBageColor);
                drawable.setShape(GradientDrawable.OVAL);
                tabBage.setBackground(drawable);
            }
            
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            // Passing false adds the tab without selecting it, so building the bar fires no
            // selection callbacks.
            tabLayout.addTab(tab, false);
        }
        
        setTabTouchListeners();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reads the sub-index left by onSectionSelected and clears it, so it applies only once.
        int i = 0;
        if(tab.getTag() instanceof Integer) {
            i = (int) tab.getTag();
            tab.setTag(null);
        }

        // Tabs with a link are shown at once. This skips the permission check and the activated
        // and icon updates, and selectedTab is not changed.
        if (sections.size() > tab.getPosition() && !TextUtils.isEmpty(sections.get(tab.getPosition()).getLink())) {
            if (listener != null) {
                if (sections.size() >= tab.getPosition()) {
                    ((CODESMainActivity)listener).showSection(sections.get(tab.getPosition()), i);
                }
            }
            
            return;
        }

        // Here the permission check runs with false as its last argument.
        boolean canNavigate = App.instance.component.getSettings().checkRequiredPermissions(
                tabLayout.getContext(), 
                sections.get(tab.getPosition()), 
                false
        );
        
        // On denial nothing changes, and selectedTab still points to the previous tab.
        if (!canNavigate)
            return;

        if (tab.getCustomView() != null)
            tab.getCustomView().setActivated(true);

        if (selectedTab != null && selectedTab.getCustomView() != null)
            selectedTab.getCustomView().setActivated(false);

        // Reverts the previous tab's icon and hides its badge. Leaving the notifications tab while
        // the badge preference is on posts NotificationAccessRecorder on the default EventBus.
        if (selectedTab != null && listener != null && sections.size() >= selectedTab.getPosition() && selectedTab.getPosition() >= 0) {
            Section oldSelected = sections.get(selectedTab.getPosition());
            updateTabIcon(selectedTab, false, oldSelected.isAnimateIcon());
            setTabBadgeVisible(selectedTab, false);
            
            if ("notifications".equalsIgnoreCase(oldSelected.getSection()) && PreferencesHelper.isNotificationBadgeShown()) {
                EventBus.getDefault().post(new NotificationAccessRecorder());
            }
        }

        // The new tab is recorded before its icon and section are shown, so the next selection can
        // revert it.
        selectedTab = tab;

        if (listener != null && sections.size() >= selectedTab.getPosition() && selectedTab.getPosition() >= 0) {
            Section newSelected = sections.get(selectedTab.getPosition());
            
            updateTabIcon(selectedTab, true, newSelected.isAnimateIcon());
            
            // The badge is shown only on the notifications tab, and only if the preference allows
            // it.
            if ("notifications".equalsIgnoreCase(newSelected.getSection()))
                setTabBadgeVisible(selectedTab, true);
            
            ((CODESMainActivity)listener).showSection(newSelected, i);
        }
    }
    
    @Override
    public void notifyDataChanged() {
        // Hides the badge on every notifications tab. Index i is used for both the tab and
        // sections, so sections must hold at least as many entries as there are tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i = i + 1) {
            if ("notifications".equalsIgnoreCase(sections.get(i).getSection()))
                setTabBadgeVisible(tabLayout.getTabAt(i), false);
        }
    }
    
    @Override
    public int getCurrentSection() {
        // Returns a layout resource id, not a section index.
        return R.layout.content_tab_fragment;
    }
}
