/*
 * Shows the current user's avatar in the host's image view whenever user info changes, using the
 * placeholder image when no URL is available.
 */
package app.tabs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;

import androidx.lifecycle.Observer;

public final class AvatarObserver implements Observer {
    public final MainDrawer host;
    public final ImageView avatarView;

    public AvatarObserver(MainDrawer host, ImageView avatarView) {
        this.host = host;
        this.avatarView = avatarView;
    }

    @Override
    public void onChanged(Object o) {
        UserInfo info = (UserInfo) o;
        String avatar;
        if (info != null) {
            avatar = info.getAvatar();
        } else {
            avatar = null;
        }
        // 2131231026 is the placeholder avatar drawable.
        if (!TextUtils.isEmpty(avatar)) {
            // Any non-empty avatar string goes to the loader along with the placeholder id, even
            // when avatarView is null; only the fallback branch checks for a null view.
            App.instance.component.getImageLoader().load(avatar, avatarView, 2131231026);
        } else if (avatarView != null) {
            avatarView.setImageResource(2131231026);
        }
    }
}
