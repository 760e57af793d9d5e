package app.gallavex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;
import com.estrellatv.R;
import com.facebook.appevents.AppEventsLogger;

import app.analytics.FacebookAnalytics;
import app.analytics.FirebaseTracker;
import app.cast.section.ToolbarCallbacks;
import app.config.RemoteConfig;
import app.config.VideoConfig;
import app.deeplink.Router;
import app.playback.ConfigLoader;
import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.playback.access.VideoFilter;
import app.ui.UiUtils;

import j.a.k0.b2;
import j.a.k0.d0;
import j.a.k0.n2;

import java.util.Set;

public class PurchaseWebViewFragment extends BaseWebViewFragment {

    public static PurchaseWebViewFragment newInstance(String webPageUrl, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("param_url", webPageUrl);
        bundle.putString("param_title", title);
        bundle.putBoolean("is_use_white_font", true);
        PurchaseWebViewFragment fragment = new PurchaseWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.webView != null) {
            this.webView.loadUrl("about:blank");
        }
        hideProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView webView, String s) {
                PurchaseWebViewFragment.this.hideProgress();
            }

            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                PurchaseWebViewFragment.this.showProgress();
                super.onPageStarted(webView, url, bitmap);
            }

            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Object[] objArr = {url};
                t.a.a.d.a("url: %s", objArr);
                if (((Boolean) PurchaseWebViewFragment.this.settingsSource.f(RemoteConfig::getPurchaseUrl).f(url::contains).j(Boolean.FALSE)).booleanValue()) {
                    view.loadUrl(url);
                    if (url.contains("thank-you")) {
                        PurchaseWebViewFragment.this.trackPurchase();
                        UiUtils.showToast(PurchaseWebViewFragment.this.getActivity(), R.string.successfully_upgraded);
                        UserSession.INSTANCE.premiumOverride = true;
                        App.instance.broadcastLoginStatus();
                        if (PurchaseWebViewFragment.this.getActivity() instanceof ToolbarCallbacks) {
                            ((ToolbarCallbacks) PurchaseWebViewFragment.this.getActivity()).onCreateRow();
                            ((ToolbarCallbacks) PurchaseWebViewFragment.this.getActivity()).onRetry();
                        }
                        if (UserSession.isLoggedIn() && TextUtils.isEmpty(App.instance.getAuthToken())) {
                            App.instance.logout();
                            ((FirebaseTracker) App.instance.uiComponent.analytics()).trackEventResource(R.string.event_forced_logout);
                        }
                        App.instance.uiComponent.subscriptionManager().syncSubscriptions(PurchaseWebViewFragment.this.getContext());
                        if (PurchaseWebViewFragment.this.webView != null) {
                            PurchaseWebViewFragment.this.webView.loadUrl("about:blank");
                        }
                        PurchaseWebViewFragment.this.hideProgress();
                        Router.routeSection(0);
                    } else if (url.contains("close-view")) {
                        if (PurchaseWebViewFragment.this.webView != null) {
                            PurchaseWebViewFragment.this.webView.loadUrl("about:blank");
                        }
                        PurchaseWebViewFragment.this.hideProgress();
                        Router.routeSection(0);
                    }
                }
                return false;
            }
        });
    }

    private Product getProductFromConfig() {
        LiveData configData = FreeToPlaySession.configData;
        if (((Boolean) ConfigLoader.serviceStream().f(RemoteConfig::isProductsEnabled).j(Boolean.FALSE)).booleanValue() && configData.getValue() != null) {
            boolean premium = UserSession.isPremium();
            n2 products = i.c.y.a.D1(((VideoConfig) configData.getValue()).getProducts());
            n2 filtered = ((b2) products).b(new VideoFilter(premium));
            Set set = (Set) ((b2) filtered).g(d0.f());
            if (set != null && set.size() > 0) {
                return (Product) set.toArray()[0];
            }
        }
        return null;
    }

    public void trackPurchase() {
        FacebookAnalytics analyticsService = (FacebookAnalytics) App.instance.uiComponent.facebookAnalytics();
        if (!TextUtils.isEmpty(analyticsService.appId)) {
            Product product = getProductFromConfig();
            if (product != null && product.getSku() != null && product.getPrice() != null) {
                String price = product.getPrice().replace("$", "");
                double localPrice;
                if (!price.toLowerCase().contains("free")) {
                    try {
                        localPrice = Double.parseDouble(price);
                    } catch (NullPointerException | NumberFormatException e) {
                        localPrice = 0.0d;
                    }
                } else {
                    localPrice = 0.0d;
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(analyticsService.context);
                if (localPrice >= 0.0d) {
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_order_id", product.getSku());
                    parameters.putString("fb_currency", "USD");
                    logger.logEvent("Subscribe", localPrice, parameters);
                }
            }
        }
    }
}
