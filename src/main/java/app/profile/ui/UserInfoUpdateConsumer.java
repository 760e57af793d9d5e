/*
 * Stores a newly received UserInfo on the profile fragment, binds it to the views, then refreshes
 * the profile controls.
 */
package app.profile.ui;

import com.prinorix.entity.UserInfo;

import java.util.function.Consumer;

public final class UserInfoUpdateConsumer implements Consumer<UserInfo> {

    public final UserProfileFragment fragment;

    public UserInfoUpdateConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(UserInfo userInfo) {
        // The field is assigned before binding, so fragment.userInfo is already current when
        // bindUserInfo and updateProfileControls run.
        fragment.bindUserInfo(fragment.userInfo = userInfo);
        fragment.updateProfileControls();
    }
}
