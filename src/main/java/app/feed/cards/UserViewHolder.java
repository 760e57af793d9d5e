/*
 * Card holder for user rows that shows an avatar, name and screen name, plus one extra line chosen
 * by the user's display type. A leader gets points, a follow-list entry that is not the current
 * user gets a follow button, and any other type gets a post count. The constructor styles each
 * text view from the theme and sizes the avatar from the secondary font size. Bind hides all
 * optional views before choosing, and for user content it attaches a UserProfileTapClick listener
 * to the whole card.
 */
package app.feed.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.access.UserSession;
import app.util.UiUtils;
import app.download.ui.ViewUtils;
import app.media.FontManager.FontStyle;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;
import com.prinorix.entity.row.Gamification;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import java8.util.Optional;

public class UserViewHolder extends ContentRowHolder {

    /**
     * Resolved once from the item's context when the holder is built.
     */
    public final String followLabel;
    public final String unfollowLabel;

    public ImageView avatarView;
    public TextView nameView;
    public TextView screenNameView;
    public TextView postsView;
    public TextView followView;
    public TextView pointsView;

    public UserViewHolder(RowConfig config) {
        super(withType(config));

        followLabel = itemView.getContext().getString(R.string.follow);
        unfollowLabel = itemView.getContext().getString(R.string.unfollow);

        avatarView = itemView.findViewById(R.id.userImageView);
        nameView = itemView.findViewById(R.id.userNameView);
        screenNameView = itemView.findViewById(R.id.userScreenNameView);
        postsView = itemView.findViewById(R.id.countPostsView);
        followView = itemView.findViewById(R.id.followView);
        pointsView = itemView.findViewById(R.id.pointsView);

        View itemLayout = itemView.findViewById(R.id.item_layout);
        if (itemLayout != null) {
            itemLayout.setBackgroundColor(marginSize);
        }

        UiUtils.applyFontStyleAndSize(nameView, themeConfig.primaryStyle(), iconSize);
        UiUtils.applyFontStyle(screenNameView, themeConfig.secondaryStyle());
        UiUtils.applyFontStyle(postsView, themeConfig.secondaryStyle());

        // A zero value leaves the image layout's corner radius and margins untouched.
        if (aspectScale != 0) {
            RoundRectLayout imageLayout = itemView.findViewById(R.id.imageLayout);
            imageLayout.setCornerRadius(aspectScale);
            ViewUtils.setMargins(imageLayout, gutter);
        }

        FontStyle accentStyle = themeConfig.primaryStyle();
        ((ViewGroup.MarginLayoutParams) followView.getLayoutParams()).setMarginEnd(gutter);
        ((ViewGroup.MarginLayoutParams) pointsView.getLayoutParams()).setMarginEnd(gutter);

        UiUtils.applyFontStyleAndScale(followView, accentStyle, themeConfig.secondaryStyle().size);
        followView.setTextColor(actionTextColor);

        UiUtils.applyFontStyleAndScale(pointsView, accentStyle, themeConfig.secondaryStyle().size);
        pointsView.setTextColor(accentStyle.color);

        // The side is three times the secondary size plus 20 percent, passed through toPixels: a
        // size of 10 gives 3 × 12 = 36 before conversion. Width and height are equal, so the
        // avatar is square.
        final int avatarSize = UiUtils.toPixels(3 * (themeConfig.secondaryStyle().size + 0.2f * themeConfig.secondaryStyle().size));
        avatarView.getLayoutParams().width = avatarSize;
        avatarView.getLayoutParams().height = avatarSize;
    }

    // The base constructor reads the row type, so it is set before super runs.
    private static RowConfig withType(RowConfig config) {
        config.type = RowType.USER;
        return config;
    }

    @Override
    public void bind(int position, CODESContentObject contentObject) {
        super.bind(position, contentObject);

        // Non-user content keeps only the base binding and gets no card click listener.
        if (!(contentObject instanceof UserInfo)) {
            return;
        }
        final UserInfo userInfo = (UserInfo) contentObject;

        nameView.setText(userInfo.getUsername());
        screenNameView.setText(userInfo.getScreenName());

        ThumbnailFallback.load(userInfo.getAvatar(), avatarView, 2131231366);

        // All optional views are reset first because the holder may have shown a different display
        // type on an earlier bind.
        pointsView.setVisibility(View.GONE);
        followView.setVisibility(View.GONE);
        postsView.setVisibility(View.GONE);
        screenNameView.setVisibility(View.VISIBLE);
        // A leader shows points in place of the screen name. The points stay hidden when the user
        // has no gamification data.
        if (userInfo.isDisplayType("leader")) {
            Object gamificationValue = userInfo.getGamification().orElse(null);
            if (gamificationValue != null) {
                Gamification gamification = (Gamification) gamificationValue;
                pointsView.setText(gamification.getPoints());
                pointsView.setVisibility(View.VISIBLE);
            }

            screenNameView.setVisibility(View.GONE);

        } else if (userInfo.isDisplayType("follow_list")) {
            // No follow button is offered on the current user's own entry, so it stays hidden
            // there.
            if (!UserSession.isSameUser(userInfo)) {
                followView.setVisibility(View.VISIBLE);
                setupFollowButton(userInfo);
                followView.setOnClickListener(new FollowClickListener(this, userInfo));
                ViewUtils.addRippleForeground(followView);
            }
        } else {
            // Any other display type shows a post count, and only when social data exists.
            Object socialValue = userInfo.getSocial().orElse(null);
            if (socialValue != null) {
                setupPostsLabel((UserSocial) socialValue);
            }
        }

        itemView.setOnClickListener(new UserProfileTapClick(userInfo));
    }

    /**
     * Fills the follow button through FollowTextConsumer when the user has social data. Without
     * social data the button's text is left as it was.
     */
    public final void setupFollowButton(UserInfo userInfo) {
        Optional social = userInfo.getSocial();
        FollowTextConsumer consumer = new FollowTextConsumer(this);
        Object socialValue = social.orElse(null);
        if (socialValue != null) {
            consumer.accept((UserSocial) socialValue);
        }
    }

    private void setupPostsLabel(UserSocial social) {
        // A count of zero or less leaves the label hidden from the reset in bind. getNumPosts
        // supplies the number shown and getPostsInt picks the plural form, so 3 posts gives the
        // number, a space, then the plural word for 3.
        if (social.getPostsInt() > 0) {
            String postsLabel = postsView.getContext().getResources().getQuantityString(R.plurals.posts_count, social.getPostsInt());
            postsView.setText(String.format("%1$s %2$s", social.getNumPosts(), postsLabel));
            postsView.setVisibility(View.VISIBLE);
        }
    }
}
