/*
 * Records a selected-profile analytics event, then opens a NamePickerFragment on the back stack.
 * Logged-in users get param_is_new false, and everyone else gets true.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.playback.access.UserSession;
import app.form.NamePickerFragment;
import app.analytics.FirebaseTracker;

import java8.util.function.Consumer;

import java.util.Objects;

public final class ProfileSelectConsumer implements Consumer {
    public static final ProfileSelectConsumer INSTANCE = new ProfileSelectConsumer();

    @Override
    public final void accept(Object obj) {
        CODESMainActivity activity = (CODESMainActivity) obj;
        Objects.requireNonNull(activity);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_profile);
        // The login state decides only the param_is_new flag; both branches add the fragment to
        // the back stack with no tag.
        if (UserSession.isLoggedIn()) {
            Fragment fragment = new NamePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_is_new", false);
            fragment.setArguments(bundle);
            activity.showFragment(fragment, true, null);
        } else {
            Fragment fragment = new NamePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_is_new", true);
            fragment.setArguments(bundle);
            activity.showFragment(fragment, true, null);
        }
    }
}
