/*
 * Base dialog fragment for content detail screens. onCreate copies font styles and theme settings
 * into fields, using 0 or false when no settings are loaded. onViewCreated then uses those fields
 * to paint the background, insert a colored backdrop behind the content, and style the dividers,
 * the total line and the description. It also makes the assets view, the close button and the root
 * close the screen. Subclasses implement bindContentView and may call bindTitle. They call
 * super.onViewCreated first, since it creates descriptionView and totalResultView.
 */
package app.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.estrellatv.R;

import app.cast.CastDialogFragment;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.util.RippleHelper;
import app.media.FontManager;

import java8.util.J8Arrays;
import java8.util.Optional;

import java8.util.stream.Stream;

import java.util.Objects;

public abstract class DetailFragmentBase extends CastDialogFragment {
    public boolean hideDescription;
    public boolean showMetadata;
    public float cornerRadius;
    public TextView descriptionView;
    public int secondaryBackgroundColor;
    public FontManager.FontStyle titleStyle;
    public int textColor;
    public TextView titleView;
    public int primaryBackgroundColor;
    public FontManager.FontStyle totalStyle;
    public TextView totalResultView;
    /**
     * May be null, in which case onViewCreated uses the secondary backdrop color.
     */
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
     * Captured when the fragment object is constructed; onCreate reads every theme value from this
     * one Optional.
     */
    public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();


    /**
     * Subclass hook for the content area; nothing in this class calls it.
     */
    public abstract void bindContentView(View fragmentView);

    /**
     * Uses titleStyle, textColor, titleHeight and horizontalPadding, so call it only after
     * onCreate has filled them.
     */
    public void bindTitle(View fragmentView, String title) {
        TextView titleView = fragmentView.findViewById(R.id.title);
        this.titleView = titleView;
        FontManager.FontStyle navTitleStyle = App.instance.component.getFontManager().navTitleStyle();
        Objects.requireNonNull(navTitleStyle);
        // Uniform autosize runs from 6 up to the nav title size in steps of 2; unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP.
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 6, navTitleStyle.size, 2, 1);
        ViewUtils.applyStyleWithColor(titleView, titleStyle, this.textColor);
        ConfigLoader.applyConfigToView(titleView);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // The height adds the edge margin: for example, a title height of 48 plus a margin of 16
        // gives 64 pixels.
        layoutParams.height = titleHeight + horizontalPadding;
        titleView.setText(title);
        titleView.setBackgroundColor(titleBackgroundColor);
    }

    public void bindTotalResult(View rootView) {
        TextView tvTotalResult = rootView.findViewById(com.estrellatv.R.id.tvTotalResult);
        this.totalResultView = tvTotalResult;
        ViewUtils.applyStyle(tvTotalResult, totalStyle);
        // Padding goes on the left, top and right only: a margin of 16 gives (16, 16, 16, 0).
        totalResultView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleStyle = App.instance.component.getFontManager().navTitleStyle();
        this.totalStyle = App.instance.component.getFontManager().secondaryStyle();
        this.descriptionStyle = App.instance.component.getFontManager().primaryStyle();
        // Each value falls back to false or 0 when settings are absent. Several fields read
        // getters with other names, such as topSpacing from getContentBorderColor and
        // hideDescription from isRoundCorners, so rely on the getter rather than the field name.
        this.dividersHidden = themeConfig.map(ThemeConfig::isDisableAssetsStripes).orElse(false);
        this.lightTheme = themeConfig.map(ThemeConfig::isAssetUseLightStyle).orElse(false);
        this.horizontalPadding = themeConfig.map(ThemeConfig::getEdgeMargin).orElse(0);
        this.titleHeight = themeConfig.map(ThemeConfig::getNavBackgroundHeight).orElse(0);
        this.dividerHeight = themeConfig.map(ThemeConfig::getDividerHeight).orElse(0);
        this.textColor = themeConfig.map(ThemeConfig::getAssetsTextColor).orElse(0);
        this.dividerColor = themeConfig.map(ThemeConfig::getAppColor).orElse(0);
        this.descriptionColor = themeConfig.map(ThemeConfig::getTextColorLightStyle).orElse(0);
        this.titleBackgroundColor = themeConfig.map(ThemeConfig::getAssetsHeaderColor).orElse(0);
        this.topSpacing = themeConfig.map(ThemeConfig::getContentBorderColor).orElse(0);
        this.bottomSpacing = themeConfig.map(ThemeConfig::getBottomSpacing).orElse(0);
        this.hideDescription = themeConfig.map(ThemeConfig::isRoundCorners).orElse(false);
        this.showMetadata = themeConfig.map(ThemeConfig::isContentBorderEnabled).orElse(false);
        // The Integer radius is widened to float, so 8 becomes 8.0f.
        this.cornerRadius = ((Integer) themeConfig.map(ThemeConfig::getContentThumbRadius).orElse(0)).intValue();
        this.isMultiEpisode = themeConfig.map(ThemeConfig::isShowLanguage).orElse(false);
        this.secondaryBackgroundColor = themeConfig.map(ThemeConfig::getAssetsBackgroundColor).orElse(0);
        this.primaryBackgroundColor = themeConfig.map(ThemeConfig::getAssetsGroupBackgroundColor).orElse(0);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        applyBackground(fragmentView);
        // getView() is the view just created, so the backdrop is added to that same root when the
        // root is a ViewGroup.
        if (getView() != null && getView() instanceof ViewGroup) {
            FrameLayout frameLayout = new FrameLayout(getView().getContext());
            // -1 is MATCH_PARENT for width and height, so the backdrop fills the root. Adding it
            // at index 0 draws it behind every existing child.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            ((ViewGroup) getView()).addView(frameLayout, 0);
            // Shows and playlists get the primary backdrop color; any other type, or a null
            // contentObject, gets the secondary one.
            if (contentObject != null && (contentObject.getObjectType() == ObjectType.SHOW || contentObject.getObjectType() == ObjectType.PLAYLIST)) {
                frameLayout.setBackgroundColor(primaryBackgroundColor);
            } else {
                frameLayout.setBackgroundColor(secondaryBackgroundColor);
            }
        }

        // showFrameLayout is made transparent so the backdrop shows through. A subclass that wants
        // a tint sets it after this method returns.
        View frameLayout = fragmentView.findViewById(com.estrellatv.R.id.showFrameLayout);
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(0x0);
        }

        updateDividerVisibility(fragmentView.findViewById(com.estrellatv.R.id.topAssetsDivider));
        updateDividerVisibility(fragmentView.findViewById(com.estrellatv.R.id.bottomAssetsDivider));

        // These assign totalResultView and descriptionView, which subclasses use after
        // super.onViewCreated returns.
        bindTotalResult(fragmentView);
        bindDescription(fragmentView);

        View closeButton = fragmentView.findViewById(com.estrellatv.R.id.close_button);
        RippleHelper.addRippleForeground(closeButton);

        // Clicking the assets area, the close button or the root view closes the fragment
        Stream viewStream = J8Arrays.stream(new View[]{fragmentView.findViewById(com.estrellatv.R.id.assetsView), closeButton, fragmentView});
        // Each of the three views goes to the binder, so none may be null. A layout without
        // assetsView or close_button would fail here.
        CloseButtonBinder binder = new CloseButtonBinder(this);
        ((Stream) viewStream).forEach(binder);
    }

    public void applyBackground(View fragmentView) {
        if (fragmentView != null) {
            // The light theme uses the white shadow color resource and any other theme the black
            // one. A null view is left alone.
            if (lightTheme)
                fragmentView.setBackgroundColor(getResources().getColor(com.estrellatv.R.color.white_non_blur_shadow));
            else
                fragmentView.setBackgroundColor(getResources().getColor(com.estrellatv.R.color.black_non_blur_shadow));
        }
    }

    public void bindDescription(View rootView) {
        descriptionView = rootView.findViewById(com.estrellatv.R.id.tvDescription);
        ViewUtils.applyStyleWithColor(descriptionView, descriptionStyle, textColor);
        // Only horizontal padding is set here, unlike the total line, which also pads the top.
        descriptionView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    /**
     * A null view, as in a layout without that divider, is ignored. When the theme disables
     * stripes, the divider is removed from layout. Otherwise it is shown with the theme's divider
     * height and app color.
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
