/*
 * Consumer that receives a user and adds a profile fragment for it to the activity held at
 * construction, under the tag UserProfileFragment. The user goes into the fragment's arguments as
 * key_user, and any other argument type fails the cast.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.UserInfo;
import com.prinorix.ui.CODESMainActivity;

import app.profile.ui.UserProfileFragment;

import java8.util.function.Consumer;

public final class UserProfileOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = this.activity;
        UserInfo user = (UserInfo) o;
        Fragment fragment = (Fragment)(new UserProfileFragment());
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_user", user);
        fragment.setArguments(bundle);
        activity.addFragment(fragment, "UserProfileFragment", false, true);
    }

    public UserProfileOpener(CODESMainActivity activity) {
        super();
        this.activity = activity;
    }

    public final CODESMainActivity activity;
}
