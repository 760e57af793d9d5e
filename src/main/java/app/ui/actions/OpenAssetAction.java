/*
 * Opens the detail screen for a content object on the given activity. A Show is first recorded as
 * the app's current show and, when a cast session is connected, announced to it. Objects blocked
 * by the preschool lock only show a message; otherwise a show fragment is picked by theme and
 * device type and shown after popping the back stack to the base assets entry.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Show;
import com.prinorix.ui.CODESMainActivity;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.tv.show.RoundedShowFragment;
import app.tv.show.ShowFragment;
import app.tv.show.SubtitleShowFragment;
import app.download.ui.ViewUtils;
import app.bootstrap.AppConstants;

import java8.util.function.Consumer;

import java.util.Objects;

import timber.log.Timber;

public final class OpenAssetAction implements Consumer {

    public final CODESContentObject content;

    public OpenAssetAction(CODESContentObject content) {
        this.content = content;
    }

    @Override public final void accept(Object value) {
        CODESMainActivity activity = (CODESMainActivity) value;
        CODESContentObject object = content;
        Objects.requireNonNull(activity);
        Timber.d("openAssetFragment %s", object);
        if (object instanceof Show) {
            // The show is stored app-wide before the lock check, so it is set even when opening is
            // refused below.
            App.instance.currentShow = (Show) object;
            if (App.instance.component.getCastSession().isConnected()) {
                // The cast command is the show scheme followed by the show id.
                App.instance.component.getCastSession().sendCommand(new StringBuilder("show://").append(App.instance.currentShow.getId()).toString());
            }
        }

        // Only objects that pass the preschool lock get a screen.
        if (!AppConstants.isAllowedForPreschoolLock(object)) {
            ViewUtils.showMessage(activity, 0);
        } else {
            Fragment fragment;
            // Rounded corners take precedence over the tablet layout; absent settings count as not
            // rounded.
            if (ConfigLoader.observeSettings().map(ThemeConfig::isRoundCorners).orElse(false)) {
                fragment = new RoundedShowFragment();
                Bundle bundle = new Bundle();
                // All three fragment types get the same three arguments: the object, marked as
                // opened by routing and not for the user.
                bundle.putSerializable("param_object", object);
                bundle.putBoolean("param_form_route", true);
                bundle.putBoolean("param_is_for_user", false);
                fragment.setArguments(bundle);
            } else if (activity.isTablet) {
                fragment = new SubtitleShowFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_object", object);
                bundle.putBoolean("param_form_route", true);
                bundle.putBoolean("param_is_for_user", false);
                fragment.setArguments(bundle);
            } else {
                fragment = new ShowFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_object", object);
                bundle.putBoolean("param_form_route", true);
                bundle.putBoolean("param_is_for_user", false);
                fragment.setArguments(bundle);
            }
            // Popping to the base assets entry first, then showing under that same tag, keeps one
            // entry with this tag on the back stack for each open.
            activity.popBackStackTo("BaseAssetsFragment");
            activity.showFragment(fragment, true, "BaseAssetsFragment");
        }
    }

}
