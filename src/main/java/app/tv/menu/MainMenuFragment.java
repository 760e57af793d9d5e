/*
 * TV main menu: a horizontal row of items driven by the remote's D-pad. onViewCreated builds the
 * list from the configured plans plus login or logout, language, delete-account and consent
 * entries, gives it to MenuAdapter and routes key presses on the list through keyListener to the
 * on...Pressed methods. Left and right move the adapter's selectedIndex and redraw the old and new
 * cells; center opens the selected link; up, down, and menu on amazon devices close the menu. The
 * fragment stays registered on the EventBus from onCreate to onDestroy so it can refocus the list
 * when the consent screen closes.
 */
package app.tv.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.cast.section.ProgressFragment;
import app.config.MenuItem;
import app.config.NetworkConfig;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.download.ui.ViewUtils;
import app.event.ConsentUiClosedEvent;
import app.input.keys.KeyActionListener;
import app.input.keys.KeyEventDispatcher;
import app.media.FontManager;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class MainMenuFragment extends ProgressFragment implements KeyActionListener {
    /**
     * Replaced in onViewCreated by the theme's menu background colour or the parsed fallback.
     */
    public int backgroundColor = -2013265920;
    /**
     * Turns key events on the menu list into calls to the handlers below.
     */
    public final KeyEventDispatcher keyListener = new KeyEventDispatcher(this);
    public MenuAdapter menuAdapter;
    public RecyclerView menuRecycler;
    /**
     * Theme config read once, when the fragment is constructed.
     */
    public Optional<ThemeConfig> settings = ConfigLoader.observeSettings();
    public boolean languageSettingsEnabled;
    public boolean loginIconEnabled;
    public boolean tvSideMenuEnabled;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public boolean onAudioTrackPressed(View view) {
        return false;
    }

    @Override
    public boolean onCaptionsPressed(View view) {
        return false;
    }

    @Override
    public boolean onMenuPressed(View view) {
        // On devices whose vendor is amazon, in any letter case, Menu just closes the menu; on all
        // others, including an unknown vendor, it asks whether to exit.
        String name = ConfigLoader.observeUser().map(NetworkConfig::getDeviceVendor).orElse(null);
        if (name == null || !name.equalsIgnoreCase("amazon")) {
            ViewUtils.showExitConfirm(getActivity(), CloseAppClickListener.INSTANCE);
            return true;
        }
        popBackStack();
        return true;
    }

    @Override
    public boolean onPlayPausePressed(View view) {
        return false;
    }

    @Override
    public boolean onUpPressed(View view) {
        // Up and down both close the menu, since the row only moves sideways.
        popBackStack();
        return true;
    }

    @Override
    public boolean onDownPressed(View view) {
        popBackStack();
        return true;
    }

    @Override
    public boolean onLeftPressed(View view) {
        MenuAdapter adapter = this.menuAdapter;
        // Moves the selection one step left and stops at 0. Both cells are redrawn so that only
        // one shows as selected; e.g. index 2 becomes 1 and cells 1 and 2 are rebound.
        int index = adapter.selectedIndex;
        if (index > 0) {
            index--;
            adapter.selectedIndex = index;
            adapter.notifyItemChanged(index);
            adapter.notifyItemChanged(adapter.selectedIndex + 1);
        }
        // Scrolls even when the selection did not move, keeping the selected cell in view.
        this.menuRecycler.smoothScrollToPosition(this.menuAdapter.selectedIndex);
        return true;
    }

    @Override
    public boolean onRightPressed(View view) {
        MenuAdapter adapter = this.menuAdapter;
        // Moves right up to the last item; the new cell and the one before it are rebound.
        if (adapter.selectedIndex < adapter.getItemCount() - 1) {
            adapter.notifyItemChanged(++adapter.selectedIndex);
            adapter.notifyItemChanged(adapter.selectedIndex - 1);
        }
        this.menuRecycler.smoothScrollToPosition(this.menuAdapter.selectedIndex);
        return true;
    }

    @Override
    public boolean onCenterPressed(View view) {
        Timber.d("openItem: %s", this.menuAdapter.getSelected());
        // A link containing menuclose closes the menu first, and the link is still handed to the
        // router afterwards.
        if (this.menuAdapter.getSelected().getLink().contains("menuclose")) {
            popBackStack();
        }
        Router.routeSequence(this.menuAdapter.getSelected().getLink());
        return true;
    }

    @Override
    public boolean onBackPressed(View view) {
        // Back never closes the menu directly; it always asks whether to exit the app.
        ViewUtils.showExitConfirm(getActivity(), CloseAppClickListener.INSTANCE);
        return true;
    }

    @Override
    public boolean onCenterLongPressed(View view) {
        return false;
    }

    @Subscribe
    public void onConsentScreenClosed(ConsentUiClosedEvent cmpEvent) {
        RecyclerView recyclerView = this.menuRecycler;
        if (recyclerView != null) {
            recyclerView.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tv_main_menu, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        RecyclerView recyclerView = this.menuRecycler;
        if (recyclerView != null) {
            // Detaches the adapter from the list whose view is going away; onViewCreated creates a
            // new adapter.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refocuses the list when the menu is shown again so that D-pad keys reach its key
        // listener.
        if (!hidden) {
            RecyclerView recyclerView = this.menuRecycler;
            if (recyclerView != null) {
                recyclerView.requestFocus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView exitHintView = (TextView) view.findViewById(R.id.backAgain);
        String name = ConfigLoader.observeUser().map(NetworkConfig::getDeviceVendor).orElse(null);
        // Only the exact lowercase vendor tcl gets the return-to-exit hint; all others get the
        // press-menu hint.
        if (name == null || !"tcl".equals(name)) {
            exitHintView.setText(R.string.press_menu_exit);
        } else {
            exitHintView.setText(R.string.press_return_to_exit);
        }
        TextView versionView = (TextView) requireView().findViewById(R.id.versionView);
        versionView.setTypeface(App.instance.component.getFontManager().secondaryStyle().typeface);
        FontManager.FontStyle secondaryStyle = App.instance.component.getFontManager().secondaryStyle();
        Objects.requireNonNull(secondaryStyle);
        Integer errorCount = AppConstants.errorCount;
        versionView.setTextSize(secondaryStyle.size);
        versionView.setAlpha(0.5f);
        // The build number is inserted into the build_version string format.
        versionView.setText(String.format(getString(R.string.build_version), 1015166));
        ViewUtils.applyTextStyle(exitHintView, App.instance.component.getFontManager().secondaryStyle());
        // A missing config counts as false here and in the flags below.
        this.languageSettingsEnabled = ((Boolean) this.settingsSource.map(RemoteConfig::isLanguageSettingsEnabled).orElse(false)).booleanValue();
        this.menuRecycler = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        this.menuRecycler.setHasFixedSize(true);
        // Horizontal layout, which is why left and right move the selection.
        this.menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        List<MenuItem> plans = ConfigLoader.getPlans();
        boolean hasDeleteAccountItem = false;
        // Looks for a configured delete_account link so that the built-in entry below is not added
        // a second time.
        for (MenuItem menuItem : plans) {
            if (!TextUtils.isEmpty(menuItem.getLink()) && menuItem.getLink().contains("delete_account")) {
                hasDeleteAccountItem = true;
            }
        }
        // The login or logout entry goes in at index 0, so it is always the first item in the row
        // and the first one selected.
        if (UserSession.isLoggedIn()) {
            plans.add(0, new MenuItem("feature_logout_tvos", getString(R.string.logout), Router.buildNavString("logout"), null));
        } else {
            plans.add(0, new MenuItem("feature_authenticate_tvos", getString(R.string.login_register), Router.buildNavString("loginregister"), null));
        }
        // The icon flags are read before the items that they give an icon.
        this.loginIconEnabled = ((Boolean) this.settings.map(ThemeConfig::isMenuIconsEnabled).orElse(false)).booleanValue();
        this.tvSideMenuEnabled = ((Boolean) ConfigLoader.observeSettings().map(ThemeConfig::isTvSideMenuEnabled).orElse(false)).booleanValue();
        if (this.languageSettingsEnabled) {
            // Added entries get an icon name only when menu icons or the TV side menu are enabled;
            // a null name makes the adapter skip the icon.
            plans.add(new MenuItem((this.loginIconEnabled || this.tvSideMenuEnabled) ? "feature_language_tvos" : null, getString(R.string.language), Router.buildNavString("language_settings"), null));
        }
        String supportLink = (String) this.settingsSource.map(RemoteConfig::getSupportLink).orElse(null);
        boolean supportHidden = ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isSupportHidden).orElse(false)).booleanValue();
        boolean deleteAccountEnabled = ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isDeleteAccountEnabled).orElse(false)).booleanValue();
        if (!TextUtils.isEmpty(supportLink) && !supportHidden) {
            Integer constantValue = AppConstants.errorCount;
        }
        // The delete-account entry needs a logged-in user, no configured entry and the service
        // flag turned on.
        if (UserSession.isLoggedIn() && !hasDeleteAccountItem && deleteAccountEnabled) {
            plans.add(new MenuItem((this.loginIconEnabled || this.tvSideMenuEnabled) ? "feature_deleteaccount_tvos" : null, getString(R.string.delete_account), Router.buildNavString("delete_account"), null));
        }
        // The consent entry appears only when a consent manager exists and is enabled.
        if (App.instance.component.getConsentManager() != null && App.instance.component.getConsentManager().isEnabled()) {
            plans.add(new MenuItem((this.loginIconEnabled || this.tvSideMenuEnabled) ? "feature_privacy_tvos" : null, "GDPR Consent", Router.buildNavString("cmpconsent"), null));
        }
        // The adapter may still remove a parental controls entry from this list.
        this.menuAdapter = new MenuAdapter(plans);
        this.menuRecycler.setAdapter(this.menuAdapter);
        this.menuRecycler.setFocusable(true);
        this.menuRecycler.requestFocus();
        // The theme's menu background colour, or the parsed fallback when there is no theme.
        this.backgroundColor = ((Integer) this.settings.map(ThemeConfig::getMenuBackgroundColor).orElse(ViewUtils.parseColorOrZero("#00000088"))).intValue();
        view.setBackgroundColor(this.backgroundColor);
        // Key presses on the focused list now reach the on...Pressed methods.
        this.menuRecycler.setOnKeyListener(this.keyListener);
    }
}
