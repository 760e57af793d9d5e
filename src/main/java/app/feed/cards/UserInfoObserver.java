/*
 * Lifecycle observer that passes each non-null UserInfo to the post holder's bindUser; a null
 * update is ignored and leaves the row as it was.
 */
package app.feed.cards;

import androidx.lifecycle.Observer;

import com.prinorix.entity.UserInfo;

public final class UserInfoObserver implements Observer {
    public final PostViewHolder holder;

    public UserInfoObserver(PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object value) {
        final PostViewHolder holderRef = holder;
        if ((UserInfo)value != null) {
            holderRef.bindUser((UserInfo)value);
        }
    }
}
