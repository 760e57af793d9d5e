/*
 * Tap listener that routes to the "user" scheme with the stored user's uid, fetched when the click
 * happens.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.UserInfo;

import app.deeplink.Router;

public final class UserProfileOpenClick implements View.OnClickListener {
    public final UserInfo userInfo;

    @Override
    public final void onClick(View view) {
        Router.routeSchemeAuthority("user", userInfo.getUid());
    }

    public UserProfileOpenClick(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
