/*
 * Row holder for social notifications. The constructor finds the avatar, body and package views,
 * then styles and sizes them from the theme. Bind highlights notifications newer than the last
 * access time and links the first subject's avatar to its profile. It also shows the first
 * package's thumbnail as a click target and renders the body with links that this holder routes.
 */
package app.feed.cards;

import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.social.Notification;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.deeplink.Router;
import app.media.LinkClickCallback;
import app.media.PreferencesHelper;
import app.media.ViewHelper;
import app.download.ui.ViewUtils;

public class NotificationItemHolder extends ContentRowHolder implements LinkClickCallback {
    public TextView body;
    /**
     * Action text color at 15% alpha, tinted over the background of unseen notifications.
     */
    public final int highlightColor;
    public ImageView packageImage;
    public RoundRectLayout packageImageLayout;
    public ImageView userImage;

    @Override
    public void onLinkClick(String str) {
        // Receives links from the body text, because this holder is passed as the callback to
        // formatText.
        Router.routeSequence(str);
    }

    @Override
    public void bind(int i, CODESContentObject item) {
        super.bind(i, item);
        // Any other item gets only the base binding; the highlight, images and body keep their
        // previous state.
        if (!(item instanceof Notification)) {
            return;
        }

        Notification notification = (Notification) item;

        // Highlight the view if the notification is newer than the last access date
        if (notification.getDateInMillis() > 0 && notification.getDateInMillis() > PreferencesHelper.getLong2("last_notification_access", -1)) {
            this.itemView.getBackground().setColorFilter(this.highlightColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            // The tint is cleared explicitly because a previous bind of this recycled view may
            // have set it.
            this.itemView.getBackground().clearColorFilter();
        }

        // Add user profile navigation to the user avatar
        if (!notification.getSubjects().isEmpty()) {
            CODESContentObject subject = (CODESContentObject) notification.getSubjects().get(0);
            // A subject that is not a UserInfo leaves the avatar image and listener as they were.
            if (subject instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) subject;
                this.userImage.setOnClickListener(null);
                ThumbnailFallback.load(userInfo.getAvatar(), this.userImage, 2131231366);
                this.userImage.setOnClickListener(new UserInfoClickListener(userInfo));
                ViewHelper.addRippleForeground(this.userImage);
            }
        }

        // Add the package thumbnail with clickability
        if (notification.getPackages().isEmpty()) {
            this.packageImageLayout.setVisibility(8);
        } else {
            CODESContentObject packaged = (CODESContentObject) notification.getPackages().get(0);
            this.packageImageLayout.setVisibility(0);
            if (packaged instanceof UserInfo) {
                // Rounding and center cropping apply only to user packages, and only with a
                // non-zero corner radius; otherwise both are left unchanged.
                if (this.aspectScale != 0.0f) {
                    this.packageImageLayout.setCornerRadius(this.aspectScale);
                    this.packageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                this.packageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            ThumbnailFallback.load(packaged.getThumbnailUrl(), this.packageImage);
            this.packageImage.setOnClickListener(new PackageClickListener(packaged));
            ViewHelper.addRippleForeground(this.packageImage);
        }
        this.body.setText(ViewUtils.formatText(notification.getBody(), this, this.iconSize));
        // The link spans in the formatted text receive taps only with a link movement method set.
        this.body.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public NotificationItemHolder(RowConfig rowConfig) {
        super(withType(rowConfig, RowType.NOTIFICATION));

        this.userImage = (ImageView) this.itemView.findViewById(R.id.userImageView);
        this.body = (TextView) this.itemView.findViewById(R.id.bodyView);
        this.packageImage = (ImageView) this.itemView.findViewById(R.id.packageImageView);
        this.packageImageLayout = (RoundRectLayout) this.itemView.findViewById(R.id.packageImageLayout);
        ViewUtils.applyStyle(this.body, this.themeConfig.secondaryStyle());
        this.highlightColor = ViewUtils.adjustAlpha(this.actionTextColor, 0.15f);

        ViewHelper.setBackgroundColorById(this.itemView, R.id.item_layout, this.marginSize);
        ViewHelper.setMarginsEach(this.body, 0, this.gutter, this.gutter, this.gutter);
        ViewHelper.setMarginsEach(this.packageImageLayout, 0, this.gutter, this.gutter, this.gutter);

        // A zero scale leaves the avatar frame's corners and margins at their defaults.
        if (this.aspectScale != 0.0f) {
            RoundRectLayout roundRectLayout = (RoundRectLayout) this.itemView.findViewById(R.id.userImageLayout);

            roundRectLayout.setCornerRadius(this.aspectScale);
            ViewHelper.setMargins2(roundRectLayout, this.gutter);
        }

        // Size the user avatar relative to the secondary text size
        ImageView imageView = this.userImage;
        // The avatar is 1.2 times the secondary text size, times 3. For example, size 14 gives
        // 16.8 * 3 = 50.4, which toPixels converts.
        int pixels = ViewUtils.toPixels((this.themeConfig.secondaryStyle().size + (this.themeConfig.secondaryStyle().size * 0.2f)) * 3.0f);

        imageView.getLayoutParams().width = pixels;
        imageView.getLayoutParams().height = pixels;
    }

    // The row type has to be set before the base constructor runs
    private static RowConfig withType(RowConfig rowConfig, RowType type) {
        rowConfig.type = type;
        return rowConfig;
    }
}
