/*
 * Consumer that, given the main activity, opens a search screen carrying the key and filter held
 * at construction. The first configured section and the device type decide which screen opens. One
 * choice is a section search fragment added through the router; the other is a plain search
 * fragment added to the activity under the tag SearchFragment.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.defines.ItemsStyle;
import com.prinorix.ui.CODESMainActivity;

import app.config.Section;
import app.playback.ConfigLoader;
import app.profile.ui.SearchSectionFragment;
import app.search.SearchFragment;

import java8.util.function.Consumer;

import timber.log.Timber;

public final class SearchNavigator implements Consumer {
    @Override
    public final void accept(Object o) {
        MainRouter router = this.host;
        String key = this.key;
        String filter = this.filter;
        CODESMainActivity activity = (CODESMainActivity) o;
        boolean useSearch = false;
        activity.prepareNavigation();
        // The section fragment is used only when sections exist, the first one is column styled,
        // and the device is not a TV. For example, on a TV the plain search fragment is always
        // used, and so it is when no sections are configured.
        if (!ConfigLoader.getSections().isEmpty()) {
            if (ItemsStyle.isColumns(ConfigLoader.getSections().get(0)) && !App.instance.component.getPrefs().isTv()) {
                useSearch = true;
            }
        }

        Fragment fragment;
        Bundle bundle;
        if (useSearch) {
            Timber.d("open Search Fragment: key %s, %s", key, filter);
            fragment = (Fragment)(new SearchSectionFragment());
            bundle = new Bundle();
            bundle.putString("param_key", key);
            bundle.putString("param_filter", filter);
            fragment.setArguments(bundle);
            router.addFragment(fragment, null);
        } else {
            Timber.d("open Search Fragment: key %s, %s", key, filter);
            fragment = (Fragment)(new SearchFragment());
            bundle = new Bundle();
            bundle.putString("param_key", key);
            bundle.putString("param_filter", filter);
            fragment.setArguments(bundle);
            activity.addFragment(fragment, "SearchFragment", false, true);
        }

    }

    public SearchNavigator(MainRouter host, String key, String filter) {
        this.host = host;
        this.key = key;
        this.filter = filter;
    }

    public final MainRouter host;
    public final String key;
    public final String filter;
}
