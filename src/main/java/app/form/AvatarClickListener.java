/*
 * Handles a click on one avatar cell. It stores the avatar's id on the profile screen and loads
 * its thumbnail into the current-avatar image, using the default avatar drawable as the fallback.
 */
package app.form;

import android.view.View;

import com.prinorix.entity.Avatar;
import com.estrellatv.R;

public final class AvatarClickListener implements View.OnClickListener {
    public final AvatarAdapter.AvatarHolder holder;
    public final Avatar avatar;

    public AvatarClickListener(AvatarAdapter.AvatarHolder avatarHolder, Avatar avatar) {
        this.holder = avatarHolder;
        this.avatar = avatar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AvatarAdapter.BaseAvatarHolder baseHolder = this.holder;
        AvatarAdapter.AvatarClickListener listener = baseHolder.listener;
        // With no listener attached to the holder, the click does nothing.
        if (listener != null) {
            // The cast requires the holder's listener to be a BaseProfileFragment, which
            // implements AvatarAdapter.AvatarClickListener.
            BaseProfileFragment profileFragment = (BaseProfileFragment) listener;
            profileFragment.avatarId = this.avatar.getId();
            profileFragment.imageLoader.loadImage(this.avatar.getThumbnailUrl(), profileFragment.avatarImage, R.drawable.default_avatar);
        }
    }
}
