/*
 * Click handler that passes the stored UserInfo to Router.routeObject.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.UserInfo;

import app.deeplink.Router;

public final class UserInfoClickListener implements View.OnClickListener {
	public final UserInfo userInfo;

	public UserInfoClickListener(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public final void onClick(View v) {
		Router.routeObject(userInfo);
	}
}
