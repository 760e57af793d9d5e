/*
 * Shows a user's follower and following lists as pages of a pager. onCreate reads the list type
 * and user from the arguments, then passes the configured "followers_info" section, if there is
 * one, to FollowTitleConsumer. onViewCreated applies the theme background and takes the title from
 * section. It then puts a PagerFragment into the columns_content container, with that section and
 * a starting page chosen from the list type. The section must be set before the view is created,
 * or the title lookup throws.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prinorix.entity.UserInfo;
import com.estrellatv.R;

import app.cast.section.SectionFragment;
import app.columns.PagerFragment;
import app.config.Section;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.util.UiUtils;

/**
 * Follow List Fragment.
 *
 */
public class FollowListFragment extends SectionFragment {
    /**
     * Stays FOLLOWERS only when there is no arguments bundle; a bundle without "key_display_type"
     * sets it to null.
     */
    public FollowType displayType = FollowType.FOLLOWERS;
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            displayType = (FollowType) arguments.getSerializable("key_display_type");
            userInfo = (UserInfo) arguments.getSerializable("key_user_info");
        }
        // Same as ifPresent: the consumer runs only when a "followers_info" section is configured.
        java8.util.Optional followersInfo = ConfigLoader.findSection("followers_info");
        FollowTitleConsumer consumer = new FollowTitleConsumer(this);
        Object value = followersInfo.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_column_section, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Object themeValue = themeConfig.orElse(null);
        if (themeValue != null) {
            ThemeConfig theme = (ThemeConfig) themeValue;
            if (getContext() != null) {
                String backgroundColor = theme.getAppBackground(getContext());
                if (backgroundColor != null) {
                    UiUtils.applyBackground(getContext(), view, backgroundColor);
                }
            }
        }
        title = section.getTitle();
        clearToolBar();
        Section pagerSection = this.section;
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Following opens on page 1 and followers on page 0; a null displayType also falls to page
        // 0.
        int defaultPagerIndex = displayType == FollowType.FOLLOWING ? 1 : 0;
        Fragment fragment = new PagerFragment();
        Bundle pagerArguments = new Bundle();
        pagerArguments.putSerializable("param_pager_section", pagerSection);
        pagerArguments.putInt("param_default_pager_index", defaultPagerIndex);
        fragment.setArguments(pagerArguments);
        // Replace rather than add, so a second onViewCreated swaps the pager instead of stacking a
        // second one on top.
        transaction.replace(R.id.columns_content, fragment, null);
        transaction.commit();
    }

    /**
     * Types of follow
     */
    public enum FollowType {
        FOLLOWERS,
        FOLLOWING
    }
}
