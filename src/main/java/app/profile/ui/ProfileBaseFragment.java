/*
 * Shared base for profile-style screens with a header. onCreate fetches the image loader and three
 * font styles. onViewCreated finds the name, avatar, header background and points views and styles
 * the points value and label. Each styled view and the header background send their clicks to this
 * fragment's onClick, which does nothing here; subclasses override it. The helpers read the
 * styles, so they must run after onCreate.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.bootstrap.AppConstants;
import app.core.ui.image.ImageLoader;
import app.media.FontManager;
import app.media.ViewHelper;
import app.download.ui.ViewUtils;

public abstract class ProfileBaseFragment extends PagerHostFragment implements View.OnClickListener {
    public ImageLoader imageLoader;
    public TextView nameView;
    public ImageView avatarView;
    public ImageView backgroundView;
    public TextView pointsView;
    public FontManager.FontStyle statsStyle;
    public FontManager.FontStyle labelStyle;
    public FontManager.FontStyle accentStyle;

    /**
     * Styles a label with the secondary style and the inline accent colour, then forces white
     * text. The cast requires the label's parent to be a LinearLayout.
     */
    public void styleLabelView(final View view, final int resId) {
        final TextView labelView = view.findViewById(resId);
        Integer defaultValue = AppConstants.defaultValue;
        ViewUtils.applyLabelStyle(labelView, labelStyle, accentStyle.color);
        labelView.setTextColor(Color.WHITE);
        labelView.setOnClickListener(this);

        final LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
        // Half the spacing goes below the label. Integer division drops the remainder, so a
        // spacing of 16 gives 8 and a spacing of 15 gives 7.
        marginParams.bottomMargin = spacing / 2;
    }

    /**
     * Gives a value view the primary style in white plus a ripple, and routes its clicks here.
     * Callers keep the returned view so they can set its text later.
     */
    public TextView createStatsView(final View view, final int resId) {
        final TextView statsView = view.findViewById(resId);
        ViewUtils.applyTextStyleWithColor(statsView, statsStyle, Color.WHITE);
        statsView.setOnClickListener(this);
        ViewHelper.addRippleForeground(statsView);
        return statsView;
    }

    public void setAvatar(String avatar) {
        imageLoader.loadAvatar(avatar, avatarView);
    }

    public void setBackground(String background) {
        imageLoader.loadImage(background, backgroundView, R.drawable.user_header_background_placeholder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = App.instance.component.getImageLoader();
        statsStyle = App.instance.component.getFontManager().primaryStyle();
        labelStyle = App.instance.component.getFontManager().secondaryStyle();
        accentStyle = App.instance.component.getFontManager().inlineStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameView = view.findViewById(R.id.userNameView);
        avatarView = view.findViewById(R.id.avatarView);

        backgroundView = view.findViewById(R.id.headerBackgroundView);

        pointsView = createStatsView(view, R.id.pointsValueView);
        styleLabelView(view, R.id.pointsLabelView);

        backgroundView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
