/*
 * Hosts the purchase flow in a WebView and reacts when the page navigates to known purchase URLs.
 * onViewCreated replaces the base WebViewClient with one that only drives the progress indicator
 * and watches navigations. When a navigation inside the configured purchase URL contains
 * thank-you, the fragment logs the purchase and marks the session premium. It then refreshes the
 * host activity, syncs purchases, clears the page and routes to section 0; close-view only clears
 * and routes. trackPurchase picks a product from the free-to-play config and reports its price to
 * the Facebook events logger.
 */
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

import app.util.purchase.PurchaseHelperImpl;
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
import app.util.UiUtils;

import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.util.Set;

public class PurchaseWebViewFragment extends BaseWebViewFragment {

    public static PurchaseWebViewFragment newInstance(String webPageUrl, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("param_url", webPageUrl);
        bundle.putString("param_title", title);
        // Controls and background options are not put in the bundle, so onCreate reads them back
        // as false.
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
            // Replaces the purchase page with a blank one once the fragment detaches, then hides
            // any progress still shown.
            this.webView.loadUrl("about:blank");
        }
        hideProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the client set by BaseWebViewFragment, so title updates, white-font injection
        // and control-icon swapping do not happen on this screen.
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
                timber.log.Timber.d("url: %s", objArr);
                // Only navigations whose URL contains the configured purchase URL are examined.
                // With no config or no match, the method just returns false; for example, a
                // purchase URL of /checkout matches a navigation to .../checkout/thank-you.
                if (((Boolean) PurchaseWebViewFragment.this.settingsSource.map(RemoteConfig::getPurchaseUrl).map(url::contains).orElse(Boolean.FALSE)).booleanValue()) {
                    // The URL is loaded explicitly, and false is still returned below, so the
                    // WebView also goes ahead with its own load of the same URL.
                    view.loadUrl(url);
                    // A thank-you URL marks a completed purchase. The steps below run in order:
                    // analytics, the premium flag, a login-status broadcast, a host refresh, the
                    // token check, the purchase sync, then leaving the screen.
                    if (url.contains("thank-you")) {
                        PurchaseWebViewFragment.this.trackPurchase();
                        UiUtils.showToast(PurchaseWebViewFragment.this.getActivity(), R.string.successfully_upgraded);
                        // Sets premium directly on the session, so the app treats the user as
                        // premium without waiting for the purchase records.
                        UserSession.INSTANCE.premiumOverride = true;
                        App.instance.broadcastLoginStatus();
                        if (PurchaseWebViewFragment.this.getActivity() instanceof ToolbarCallbacks) {
                            ((ToolbarCallbacks) PurchaseWebViewFragment.this.getActivity()).onCreateRow();
                            ((ToolbarCallbacks) PurchaseWebViewFragment.this.getActivity()).onRetry();
                        }
                        // A logged-in user who has no auth token is logged out, and the
                        // forced-logout event is recorded.
                        if (UserSession.isLoggedIn() && TextUtils.isEmpty(App.instance.getAuthToken())) {
                            App.instance.logout();
                            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_forced_logout);
                        }
                        ((PurchaseHelperImpl) App.instance.component.analytics).syncPurchases();
                        if (PurchaseWebViewFragment.this.webView != null) {
                            PurchaseWebViewFragment.this.webView.loadUrl("about:blank");
                        }
                        PurchaseWebViewFragment.this.hideProgress();
                        // The page is blanked and progress hidden before routing to section 0, so
                        // no spinner stays behind.
                        Router.routeSection(0);
                    } else if (url.contains("close-view")) {
                        if (PurchaseWebViewFragment.this.webView != null) {
                            PurchaseWebViewFragment.this.webView.loadUrl("about:blank");
                        }
                        PurchaseWebViewFragment.this.hideProgress();
                        Router.routeSection(0);
                    }
                }
                // Always returns false: navigation is never blocked, only observed.
                return false;
            }
        });
    }

    /**
     * Returns the first element in the set's iteration order, and Collectors.toSet fixes no order
     * among several eligible products. Returns null when products are disabled in config, no
     * config value is loaded, or no product passes VideoFilter for the current premium state.
     */
    private Product getProductFromConfig() {
        LiveData configData = FreeToPlaySession.INSTANCE;
        if (((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isProductsEnabled).orElse(Boolean.FALSE)).booleanValue() && configData.getValue() != null) {
            boolean premium = UserSession.isPremium();
            Stream products = java8.util.stream.StreamSupport.stream(((VideoConfig) configData.getValue()).getProducts());
            Stream filtered = ((Stream) products).filter(new VideoFilter(premium));
            Set set = (Set) ((Stream) filtered).collect(Collectors.toSet());
            if (set != null && set.size() > 0) {
                return (Product) set.toArray()[0];
            }
        }
        return null;
    }

    /**
     * Reports nothing unless an app id is configured and a product with both a SKU and a price is
     * found.
     */
    public void trackPurchase() {
        FacebookAnalytics analyticsService = (FacebookAnalytics) App.instance.component.facebookAnalytics();
        if (!TextUtils.isEmpty(analyticsService.appId)) {
            Product product = getProductFromConfig();
            if (product != null && product.getSku() != null && product.getPrice() != null) {
                // Strips dollar signs and parses the rest. A price containing free in any letter
                // case, or one that fails to parse, is logged as 0.0; for example, $4.99 becomes
                // 4.99, Free becomes 0.0, and 4,99 fails to parse and becomes 0.0.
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
                // Negative prices are not logged, but zero is; for example, -$2 becomes -2.0 and
                // is skipped.
                if (localPrice >= 0.0d) {
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_order_id", product.getSku());
                    // The currency is always reported as USD, whatever the product's price text
                    // says.
                    parameters.putString("fb_currency", "USD");
                    logger.logEvent("Subscribe", localPrice, parameters);
                }
            }
        }
    }
}
