/*
 * Base fragment that reads navigation-bar theme settings and applies them to a toolbar layout. The
 * spacing and background-colour fields are filled at construction and the rest in onCreate, each
 * falling back to zero, false or null when the theme gives no value. setupToolBar then styles the
 * bar found under the given root: its background and height, either an image title or a text title
 * with its alignment, and the coloured strip. title or titleIconRes has to be assigned before
 * setupToolBar is called, and setupToolBar has to run after onCreate.
 */
package app.cast.section;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.config.ThemeConfig;
import app.media.FontManager;
import app.media.ViewUtils;
import app.playback.ConfigLoader;
import app.util.UiUtils;

import java8.util.Optional;

public abstract class ToolBarFragment
        extends ProgressFragment
{
    /**
     * Fallback for every numeric theme value; a zero toolbar height later means the layout's own
     * height is kept.
     */
    public static final int DEFAULT_VALUE = 0;

    public FontManager settings = App.instance.component.getFontManager();

    /**
     * Zero selects the text title in setupToolBar; any other value is shown as the title image
     * instead.
     */
    public int titleIconRes = 0;
    public int toolBarStyle;
    public int toolBarIcon;
    public int stripHeight;
    public int stripColor;
    public int toolBarHeight;
    public boolean stripVisible;
    public String toolBarBackground;
    public String titleIconAlign;
    public String titleAlign;
    /**
     * Resolved through UiUtils.resolveText and shown only when titleIconRes is zero.
     */
    public String title;
    /** The theme's edge margin. */
    public int spacing = AppConfig.mapTheme(ThemeConfig::getEdgeMargin).orElse(DEFAULT_VALUE);
    /** The app's background colour; 0 when the background is unset or an image. */
    public int theme = backgroundColor();
    public FontManager fontManager = App.instance.component.getFontManager();

    /**
     * The configured app background as a colour; a background given as an image name counts as
     * none.
     */
    private static int backgroundColor() {
        String background = AppConfig.mapTheme(config -> config.getAppBackground(App.instance)).orElse(null);
        try {
            // A value that cannot be parsed throws IllegalArgumentException, which is caught so
            // the field falls back to DEFAULT_VALUE.
            return app.download.ui.ViewUtils.parseColorOrZero(background);
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE;
        }
    }


    /**
     * Theme values are read once here, so calling setupToolBar before onCreate would apply zeros,
     * false and nulls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        toolBarStyle = AppConfig.mapTheme(ThemeConfig::getTextColorValue).orElse(DEFAULT_VALUE);
        toolBarIcon = AppConfig.mapTheme(ThemeConfig::getEdgeMargin).orElse(DEFAULT_VALUE);
        stripHeight = AppConfig.mapTheme(ThemeConfig::getNavStripeHeight).orElse(DEFAULT_VALUE);
        toolBarHeight = AppConfig.mapTheme(ThemeConfig::getNavBackgroundHeight).orElse(DEFAULT_VALUE);
        // With no theme the strip stays hidden, because false is the fallback.
        stripVisible = AppConfig.mapTheme(ThemeConfig::isNavStripeEnabled).orElse(Boolean.FALSE);
        stripColor = AppConfig.mapTheme(ThemeConfig::getNavStripeColor).orElse(DEFAULT_VALUE);
        toolBarBackground = AppConfig.mapTheme(ThemeConfig::getNavBackground).orElse(null);
        titleIconAlign = AppConfig.mapTheme(ThemeConfig::getNavLogoAlignment).orElse(null);
        titleAlign = AppConfig.mapTheme(ThemeConfig::getNavTitleAlignment).orElse(null);
    }

    /**
     * Empty when the fragment has no activity or the activity does not implement ToolbarCallbacks,
     * since instanceof is false in both cases.
     */
    public Optional<ToolbarCallbacks> getToolBarHost()
    {
        ToolbarCallbacks toolbarCallbacks = null;
        if (getActivity() instanceof ToolbarCallbacks)
        {
            toolbarCallbacks = (ToolbarCallbacks) getActivity();
        }
        return Optional.ofNullable(toolbarCallbacks);
    }

    /**
     * A null alignment leaves the view's current layout untouched; "left" places it just after the
     * left scroll buttons, "right" just before the right ones, and any other string centres it.
     */
    public void alignToolBarView(View view, String s)
    {
        if (s == null)
        {
            return;
        }

        // These fresh wrap-content params replace the view's existing ones, so any size or margins
        // the view had before are dropped.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                          RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (s)
        {
            case "left":
            {
                rlp.addRule(RelativeLayout.END_OF, R.id.leftToolBarScrollButtons);
                rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            break;
            case "right":
            {
                rlp.addRule(RelativeLayout.START_OF, R.id.rightToolBarScrollButtons);
                rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            break;
            default:
            {
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
        view.setLayoutParams(rlp);
    }

    public void setupToolBar(View viewRoot)
    {
        if (viewRoot != null)
        {
            View toolBarView = viewRoot.findViewById(R.id.codes_tool_bar);
            if (toolBarView != null)
            {
                if (toolBarBackground != null && getContext() != null)
                {
                    UiUtils.applyBackground(getContext(), toolBarView, toolBarBackground);
                }

                // The height is written into the view's existing params in place; a zero height
                // leaves the layout's value as it is.
                if (toolBarHeight != 0)
                {
                    ViewGroup.LayoutParams layoutParams = toolBarView.getLayoutParams();
                    layoutParams.height = toolBarHeight;
                }
            }
        }

        // An icon takes precedence over the text: the text view is hidden and the image is shown,
        // aligned by titleIconAlign.
        if (titleIconRes != 0)
        {

            View tvTitleView = viewRoot.findViewById(R.id.tvToolBarTitle);
            if (tvTitleView != null)
            {
                tvTitleView.setVisibility(View.GONE);
            }

            ImageView icon = (ImageView) viewRoot.findViewById(R.id.ivToolBarTitle);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(titleIconRes);

            alignToolBarView(icon, titleIconAlign);

            // Both title forms get the same listener type, so tapping the image or the text
            // behaves alike.
            icon.setOnClickListener(new MainActivityOpenListener(this));

        }
        else
        {
            // Text path: the image view is hidden and the text takes the font manager's navigation
            // title style.
            ViewUtils.setVisibilityById(viewRoot, R.id.ivToolBarTitle, View.GONE);
            FontManager.FontStyle style = App.instance.component.getFontManager().navTitleStyle();

            TextView view = (TextView) viewRoot.findViewById(R.id.tvToolBarTitle);
            if (view != null)
            {
                CharSequence titleText = UiUtils.resolveText(getContext(), title);
                view.setText(titleText);
                UiUtils.applyFontStyle(view, style);
                // let long titles shrink from the style's size down to 8sp
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 8, style.size, 1,
                                                                          TypedValue.COMPLEX_UNIT_SP);
                // Runs after the font style and auto-size setup, so any attribute both of them set
                // keeps ConfigLoader's value.
                ConfigLoader.applyConfigToView(view);

                alignToolBarView(view, titleAlign);

                view.setOnClickListener(new MainActivityOpenListener(this));

                view.setVisibility(View.VISIBLE);
                ViewUtils.addRippleForeground(view);
            }
        }

        // When enabled, the strip gets the theme colour and height; for example stripVisible true
        // with stripHeight 0 gives a visible strip of zero height. Otherwise GONE removes it from
        // the layout.
        View stripView = viewRoot.findViewById(R.id.toolBarStrip);
        if (stripView != null)
        {
            if (stripVisible)
            {
                stripView.setVisibility(View.VISIBLE);
                stripView.setBackgroundColor(stripColor);

                ViewGroup.LayoutParams layoutParams = stripView.getLayoutParams();
                layoutParams.height = stripHeight;
            }
            else
            {
                stripView.setVisibility(View.GONE);
            }
        }
    }
}
