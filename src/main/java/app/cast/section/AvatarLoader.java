/*
 * Observes user info and loads the user's avatar URL into the badge view's icon, together with a
 * drawable id resolved from the menu style's icon name.
 */
package app.cast.section;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.config.MenuItemStyle;
import app.epg.header.GamificationBadgeView;
import app.download.ui.ViewUtils;

import com.prinorix.entity.UserInfo;

import java.util.Objects;

public final class AvatarLoader implements Observer
{
    private final SectionFragment fragment;

    private final GamificationBadgeView imageLoader;

    private final MenuItemStyle profile;

    @Override
    public final void onChanged( Object value )
    {
        Fragment owner = fragment;
        GamificationBadgeView binder = imageLoader;
        MenuItemStyle style = profile;
        UserInfo info = (UserInfo) value;
        Objects.requireNonNull( owner );

        // A null user or an empty avatar skips loading entirely, which leaves whatever the icon
        // view already shows.
        if( info != null && !TextUtils.isEmpty( info.getAvatar() ) )
        {
            String url = info.getAvatar();
            // getDrawableId returns 0 when the style's icon name does not resolve, and that
            // selects the fixed resource id in the else branch.
            int iconRes = ViewUtils.getDrawableId( owner.getContext(), style.getIcon() );

            if( iconRes != 0 )
            {
                binder.loadImage( binder.iconView, url, iconRes );
            }
            else
            {
                // fallback placeholder drawable
                binder.loadImage( binder.iconView, url, 2131231366 );
            }
        }
    }

    public AvatarLoader( SectionFragment owner, GamificationBadgeView loader, MenuItemStyle style )
    {
        fragment = owner;
        imageLoader = loader;
        profile = style;
    }
}
