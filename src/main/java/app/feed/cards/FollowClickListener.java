/*
 * Handles a tap on a follow control for one user. A signed-out session only gets a login-required
 * toast. A signed-in session passes the user's social data, when present, to a
 * FollowToggleListener built for the same holder and user. Without social data the tap does
 * nothing.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.UserInfo;
import com.estrellatv.R;

import app.util.UiUtils;
import app.playback.access.UserSession;

import java8.util.function.Consumer;
import java8.util.Optional;

public final class FollowClickListener implements View.OnClickListener
{

    public final UserViewHolder holder;
    public final UserInfo       user;

    public FollowClickListener(UserViewHolder holder, UserInfo user)
    {

        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v)
    {
        if (!UserSession.isLoggedIn())
        {
            UiUtils.showToast(holder.itemView.getContext(), R.string.follow_login);
        }
        else
        {
            Optional social = user.getSocial();
            Consumer followToggle = new FollowToggleListener(holder, user);
            if (social.isPresent())
            {
                followToggle.accept(social.get());
            }
        }
    }
}
