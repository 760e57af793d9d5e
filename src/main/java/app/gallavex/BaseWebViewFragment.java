/*
 * Shows one web page in a WebView inside an episode screen, optionally with back, forward and
 * reload/stop controls. A caller builds it through newInstanceWithOptions; onCreate reads that
 * argument bundle into fields, along with theme colours from mainSource. onViewCreated then
 * configures the WebView and the controls, and onResume loads webPageUrl. The WebViewClient keeps
 * isloading and the reload icon in step with page loads and fills in a missing title from the
 * page, while onClick reads isloading to choose between stop and reload. onPause and onResume use
 * webView directly, so they rely on onViewCreated having run first.
 */
package app.gallavex;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.estrellatv.R;

import app.config.ThemeConfig;
import app.post.detail.BaseEpisodeFragment;
import app.util.UiUtils;

/**
 * Other web screens extend this class and replace the WebViewClient. They still inherit the
 * argument parsing, the JavaScript and DOM storage settings, the control wiring and the load on
 * resume.
 */
public class BaseWebViewFragment extends BaseEpisodeFragment implements View.OnClickListener {
    /**
     * Tint for the control bar when no controlsBackground is configured; it is Color.BLACK when
     * mainSource holds no config.
     */
    public int backgroundColor;
    /**
     * The app color, tinting the back, forward and reload controls.
     */
    public int accentColor;
    /**
     * Background spec handed to UiUtils.applyBackground. It is null when mainSource is empty,
     * which selects the tinted fallback in onViewCreated.
     */
    public String controlsBackground;
    public ImageView backView;
    public View controlLayout;
    public boolean hidingBackground = false;
    /**
     * True between onPageStarted and onPageFinished, but only kept up to date when showingControls
     * is set. onClick uses it to turn the refresh button into a stop button.
     */
    public boolean isloading = false;
    public boolean showingControls = false;
    public ImageView webForwardView;
    public ImageView webLoadView;
    /**
     * Loaded again on every onResume, so coming back to the fragment shows this address rather
     * than the last page navigated to.
     */
    public String webPageUrl;
    public WebView webView;
    /**
     * Comes from the is_use_white_font argument, but onCreate forces it off when the theme's page
     * background is light.
     */
    public boolean whiteFont = false;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.backView) {
            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            }
        } else if (i == R.id.forwardView) {
            if (this.webView != null && this.webView.canGoForward()) {
                this.webView.goForward();
            }
        } else if (i == R.id.refreshView && this.webView != null) {
            // While a page loads, the same button stops it; otherwise it reloads. The icon swap in
            // the WebViewClient shows which action applies.
            if (this.isloading) {
                this.webView.stopLoading();
            } else {
                this.webView.reload();
            }
        }
    }

    /**
     * Packs the options under the keys that onCreate reads back, so the keys must match on both
     * sides. controls is stored as param_show_controls and clearBackground as
     * param_hide_background.
     */
    public static BaseWebViewFragment newInstanceWithOptions(String webPageUrl, String title, boolean whiteFont, boolean controls, boolean clearBackground) {
        Bundle bundle = new Bundle();
        bundle.putString("param_url", webPageUrl);
        bundle.putString("param_title", title);
        bundle.putBoolean("is_use_white_font", whiteFont);
        bundle.putBoolean("param_show_controls", controls);
        bundle.putBoolean("param_hide_background", clearBackground);
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each map/orElse pair supplies its own fallback when mainSource holds no theme config:
        // null background spec, black bar colour, accent 0.
        this.controlsBackground = this.mainSource.map(ThemeConfig::getControlsBackground).orElse(null);
        this.backgroundColor = this.mainSource.map(ThemeConfig::getControlsColor).orElse(Color.BLACK);
        this.accentColor = this.mainSource.map(ThemeConfig::getAppColor).orElse(0);
        // Without arguments, every option flag keeps its false default and webPageUrl stays null.
        Bundle args = getArguments();
        if (args != null) {
            this.whiteFont = args.getBoolean("is_use_white_font");
            // white text would be unreadable on a light page background
            if (UiUtils.isLightColor(this.mainSource.map(ThemeConfig::getPageBackgroundColor).orElse(null))) {
                this.whiteFont = false;
            }
            this.webPageUrl = args.getString("param_url");
            this.title = args.getString("param_title");
            this.showingControls = args.getBoolean("param_show_controls");
            this.hidingBackground = args.getBoolean("param_hide_background");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_web_view, container, false);
        return page;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        // Runs on every resume, including the first one after onViewCreated, so the page is loaded
        // each time the fragment returns to the foreground.
        this.webView.loadUrl(this.webPageUrl);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.bg_gradient_alt);
        setupToolBar(view);
        this.webView = (WebView) view.findViewById(R.id.webView);
        // JavaScript must stay enabled because onPageFinished injects a javascript: URL to
        // recolour the text when whiteFont is set.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Subclasses install their own client after calling super, so the title, white-font and
        // control-icon handling below applies only to this class itself.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView webView, String uri) {
                BaseWebViewFragment.this.hideProgress();
                // webLoadView is only looked up when showingControls is set, so the icon is
                // changed only under the same flag.
                if (BaseWebViewFragment.this.showingControls) {
                    BaseWebViewFragment.this.isloading = false;
                    BaseWebViewFragment.this.webLoadView.setImageResource(R.drawable.ic_replay_black_24dp);
                }
                // Runs only when no title was passed in, and then uses the page's own title. If
                // the page has none either, the info icon is shown; for example, a null title and
                // an empty page title give titleIconRes = ic_info_white_24dp.
                if (TextUtils.isEmpty(BaseWebViewFragment.this.title)) {
                    BaseWebViewFragment.this.title = webView.getTitle();
                    if (!TextUtils.isEmpty(BaseWebViewFragment.this.title)) {
                        BaseWebViewFragment.this.titleIconRes = 0;
                    } else {
                        BaseWebViewFragment.this.titleIconRes = R.drawable.ic_info_white_24dp;
                    }
                }
                // Rebuilds the toolbar so a new title or icon appears. getView() is null once the
                // view is gone, and then this step is skipped.
                if (BaseWebViewFragment.this.getView() != null) {
                    BaseWebViewFragment baseWebViewFragment = BaseWebViewFragment.this;
                    baseWebViewFragment.setupToolBar(baseWebViewFragment.getView());
                }
                if (BaseWebViewFragment.this.whiteFont) {
                    // Runs after every finished load, because each new page starts without the
                    // previous style.
                    webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                }
            }

            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView webView, String uri, Bitmap bitmap) {
                BaseWebViewFragment.this.showProgress();
                if (BaseWebViewFragment.this.showingControls) {
                    BaseWebViewFragment.this.isloading = true;
                    BaseWebViewFragment.this.webLoadView.setImageResource(R.drawable.ic_close_black_24dp);
                }
                super.onPageStarted(webView, uri, bitmap);
            }
        });
        if (this.hidingBackground) {
            this.webView.setBackgroundColor(0);
        }
        // The control views are looked up and wired only here. With showingControls false they
        // stay null, and the control layout keeps its layout-defined visibility.
        if (this.showingControls) {
            this.backView = (ImageView) view.findViewById(R.id.backView);
            this.webForwardView = (ImageView) view.findViewById(R.id.forwardView);
            this.webLoadView = (ImageView) view.findViewById(R.id.refreshView);
            this.controlLayout = view.findViewById(R.id.webControlLayout);
            this.controlLayout.setVisibility(0);
            this.backView.setOnClickListener(this);
            this.webForwardView.setOnClickListener(this);
            this.webLoadView.setOnClickListener(this);
            // A configured controlsBackground takes priority. Otherwise the bar gets a solid
            // colour tinted with backgroundColor, and this fallback is also used when getContext()
            // is null.
            if (!TextUtils.isEmpty(this.controlsBackground) && getContext() != null) {
                UiUtils.applyBackground(getContext(), this.controlLayout, this.controlsBackground);
            } else {
                this.controlLayout.setBackgroundColor(-16777216);
                androidx.core.view.ViewCompat.setBackgroundTintList(this.controlLayout, ColorStateList.valueOf(this.backgroundColor));
            }
            // All three buttons share one tint from accentColor, which is 0 when mainSource is
            // empty.
            ColorStateList colorStates = ColorStateList.valueOf(this.accentColor);
            androidx.core.widget.ImageViewCompat.setImageTintList(this.backView, colorStates);
            androidx.core.widget.ImageViewCompat.setImageTintList(this.webForwardView, colorStates);
            androidx.core.widget.ImageViewCompat.setImageTintList(this.webLoadView, colorStates);
        }
    }
}
