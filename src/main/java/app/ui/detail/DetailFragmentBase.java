package app.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.comscore.R;

import app.cast.CastDialogFragment;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.core.ui.common.ViewUtils;
import app.core.util.DisplayUtils;
import app.media.FontManager;

import i.c.y.a;

import j.a.k0.b2;
import j.a.k0.n2;

import java.util.Objects;

/**
 * Detail screen base: onCreate reads theme settings into fields that onViewCreated and the bind
 * methods then use, so those fields are only valid after onCreate.
 */
public abstract class DetailFragmentBase extends CastDialogFragment {
    public boolean hideDescription;
    public boolean showMetadata;
    public float backgroundAlpha;
    public TextView descriptionView;
    public int secondaryBackgroundColor;
    public FontManager.FontStyle titleStyle;
    public int textSizeSp;
    public TextView titleView;
    public int primaryBackgroundColor;
    public FontManager.FontStyle totalStyle;
    public TextView totalResultView;
    public CODESContentObject contentObject;
    public boolean lightTheme;
    public FontManager.FontStyle descriptionStyle;
    public int horizontalPadding;
    public int descriptionColor;
    public boolean dividersHidden;
    public int topSpacing;
    public int bottomSpacing;
    public int dividerHeight;
    public int titleHeight;
    public int dividerColor;
    public boolean isMultiEpisode = false;
    public int titleBackgroundColor;


    /**
     * Subclasses fill in their own content area here.
     */
    public abstract void bindContentView(View fragmentView);

    /**
     * Uses titleStyle, textSizeSp, titleHeight and horizontalPadding, so call it only after
     * onCreate has filled them.
     */
    public void bindTitle(View fragmentView, String title) {
        TextView titleView = fragmentView.findViewById(R.id.title);
        this.titleView = titleView;
        FontManager.FontStyle navTitleStyle = App.instance.component.getFontManager().navTitleStyle();
        Objects.requireNonNull(navTitleStyle);
        f.j.o.l_2.l(titleView, 6, navTitleStyle.textSize, 2, 1);
        ViewUtils.applyStyleWithColor(titleView, titleStyle, this.textSizeSp);
        ConfigLoader.applyConfigToView(titleView);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Height adds the edge margin to the configured title height, for example 48 + 16 gives
        // 64.
        layoutParams.height = titleHeight + horizontalPadding;
        titleView.setText(title);
        titleView.setBackgroundColor(titleBackgroundColor);
    }

    public void bindTotalResult(View rootView) {
        TextView tvTotalResult = rootView.findViewById(com.estrellatv.R.id.tvTotalResult);
        this.totalResultView = tvTotalResult;
        ViewUtils.applyStyle(tvTotalResult, totalStyle);
        // Bottom padding is zero so the total line sits directly above the description.
        totalResultView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleStyle = App.instance.component.getFontManager().navTitleStyle();
        this.totalStyle = App.instance.component.getFontManager().secondaryStyle();
        this.descriptionStyle = App.instance.component.getFontManager().primaryStyle();
        // Every setting falls back to false or 0 when the theme config has no value.
        this.dividersHidden = (Boolean) themeConfig.f(ThemeConfig::isDisableAssetsStripes).j(false);
        this.lightTheme = (Boolean) themeConfig.f(ThemeConfig::isAssetUseLightStyle).j(false);
        this.horizontalPadding = (Integer) themeConfig.f(ThemeConfig::getEdgeMargin).j(0);
        this.titleHeight = (Integer) themeConfig.f(ThemeConfig::getNavBackgroundHeight).j(0);
        this.dividerHeight = (Integer) themeConfig.f(ThemeConfig::getDividerHeight).j(0);
        this.textSizeSp = (Integer) themeConfig.f(ThemeConfig::getAssetsTextColor).j(0);
        this.dividerColor = (Integer) themeConfig.f(ThemeConfig::getAppColor).j(0);
        this.descriptionColor = (Integer) themeConfig.f(ThemeConfig::getTextColorLightStyle).j(0);
        this.titleBackgroundColor = (Integer) themeConfig.f(ThemeConfig::getAssetsHeaderColor).j(0);
        this.topSpacing = (Integer) themeConfig.f(ThemeConfig::getContentBorderColor).j(0);
        this.bottomSpacing = (Integer) themeConfig.f(ThemeConfig::getBottomSpacing).j(0);
        this.hideDescription = (Boolean) themeConfig.f(ThemeConfig::isRoundCorners).j(false);
        this.showMetadata = (Boolean) themeConfig.f(ThemeConfig::isContentBorderEnabled).j(false);
        // The integer setting is widened to a float.
        this.backgroundAlpha = ((Integer) themeConfig.f(ThemeConfig::getContentThumbRadius).j(0)).intValue();
        this.isMultiEpisode = (Boolean) themeConfig.f(ThemeConfig::isShowLanguage).j(false);
        this.secondaryBackgroundColor = (Integer) themeConfig.f(ThemeConfig::getAssetsBackgroundColor).j(0);
        this.primaryBackgroundColor = (Integer) themeConfig.f(ThemeConfig::getAssetsGroupBackgroundColor).j(0);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        applyBackground(fragmentView);
        // A full-size FrameLayout goes in at index 0, so it draws behind every existing child as a
        // solid backdrop.
        if (getView() != null && getView() instanceof ViewGroup) {
            FrameLayout frameLayout = new FrameLayout(getView().getContext());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            ((ViewGroup) getView()).addView(frameLayout, 0);
            // Shows and playlists take the primary color; any other type, or a missing content
            // object, takes the secondary color.
            if (contentObject != null && (contentObject.getObjectType() == ObjectType.SHOW || contentObject.getObjectType() == ObjectType.PLAYLIST)) {
                frameLayout.setBackgroundColor(primaryBackgroundColor);
            } else {
                frameLayout.setBackgroundColor(secondaryBackgroundColor);
            }
        }

        View frameLayout = fragmentView.findViewById(com.estrellatv.R.id.showFrameLayout);
        if (frameLayout != null) {
            // Cleared to transparent so the backdrop added above shows through.
            frameLayout.setBackgroundColor(0x0);
        }

        updateDividerVisibility(fragmentView.findViewById(com.estrellatv.R.id.topAssetsDivider));
        updateDividerVisibility(fragmentView.findViewById(com.estrellatv.R.id.bottomAssetsDivider));

        // Both binds dereference their views without a null check, so the layout must contain
        // tvTotalResult and tvDescription.
        bindTotalResult(fragmentView);
        bindDescription(fragmentView);

        View closeButton = fragmentView.findViewById(com.estrellatv.R.id.close_button);
        DisplayUtils.addRippleForeground(closeButton);

        // Clicking the assets area, the close button or the root view closes the fragment
        n2 viewStream = a.c1(new View[]{fragmentView.findViewById(com.estrellatv.R.id.assetsView), closeButton, fragmentView});
        CloseButtonBinder binder = new CloseButtonBinder(this);
        ((b2.f_2) viewStream).a(binder);
    }

    /**
     * A null view is ignored; otherwise the shadow color follows lightTheme.
     */
    public void applyBackground(View fragmentView) {
        if (fragmentView != null) {
            if (lightTheme)
                fragmentView.setBackgroundColor(getResources().getColor(com.estrellatv.R.color.white_non_blur_shadow));
            else
                fragmentView.setBackgroundColor(getResources().getColor(com.estrellatv.R.color.black_non_blur_shadow));
        }
    }

    public void bindDescription(View rootView) {
        descriptionView = rootView.findViewById(com.estrellatv.R.id.tvDescription);
        ViewUtils.applyStyleWithColor(descriptionView, descriptionStyle, textSizeSp);
        descriptionView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    /**
     * A missing divider is skipped, hidden dividers collapse to GONE, and visible ones take the
     * configured height and color.
     */
    public void updateDividerVisibility(View dividerView) {
        if (dividerView == null) {
            return;
        }
        if (dividersHidden) {
            dividerView.setVisibility(View.GONE);
            return;
        }

        dividerView.setVisibility(View.VISIBLE);
        dividerView.getLayoutParams().height = dividerHeight;
        dividerView.setBackgroundColor(dividerColor);
    }
}
