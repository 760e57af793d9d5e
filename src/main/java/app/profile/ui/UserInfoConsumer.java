/*
 * Observer that passes each emitted UserInfo value on to the profile fragment's bindUserInfo.
 */
package app.profile.ui;

import androidx.lifecycle.Observer;

import com.prinorix.entity.UserInfo;

public final class UserInfoConsumer implements Observer<UserInfo> {

    public final UserProfileFragment fragment;

    public UserInfoConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(UserInfo userInfo) {
        fragment.bindUserInfo(userInfo);
    }
}
