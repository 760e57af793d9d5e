/*
 * Shows the upgrade page inside a playback screen and reacts when the page reaches the purchase
 * thank-you URL. Like PurchaseWebViewFragment, it installs its own WebViewClient that only drives
 * progress and watches navigations. After a purchase it reloads the purchase records. If its
 * parent is a SimplePlaybackFragment, it notifies that parent's first child when that child is a
 * product offering, then pops itself off the back stack. A close-view navigation triggers no
 * action here.
 */
package app.gallavex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.ads.ui2.ProductOfferingFragment;
import app.cast.section.ToolbarCallbacks;
import app.config.RemoteConfig;
import app.playback.access.UserSession;
import app.playback2.PlayerFragmentCastFunction;
import app.playback2.PlayerFragmentPredicate;
import app.playback2.SimplePlaybackFragment;
import app.util.UiUtils;

import java8.util.stream.Stream;
import java8.util.Optional;

public class UpgradeWebViewFragment extends BaseWebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDetach() {
        // Blanks the page on detach so the upgrade page is no longer shown or loading, then hides
        // any progress still shown.
        super.onDetach();
        WebView webView = this.webView;
        if (webView != null) {
            webView.loadUrl("about:blank");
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
                UpgradeWebViewFragment.this.hideProgress();
            }

            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                UpgradeWebViewFragment.this.showProgress();
                super.onPageStarted(webView, url, bitmap);
            }

            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Object[] objArr = {url};
                timber.log.Timber.d("url: %s", objArr);
                // Uses the same filter as the purchase screen: only navigations inside the
                // configured purchase URL are inspected.
                if (((Boolean) UpgradeWebViewFragment.this.settingsSource.map(RemoteConfig::getPurchaseUrl).map(url::contains).orElse(Boolean.FALSE)).booleanValue()) {
                    view.loadUrl(url);
                    if (url.contains("thank-you")) {
                        UiUtils.showToast(UpgradeWebViewFragment.this.getActivity(), R.string.successfully_upgraded);
                        // Premium is set on the session and broadcast before the records reload,
                        // so listeners see the upgrade at once.
                        UserSession.INSTANCE.premiumOverride = true;
                        App.instance.broadcastLoginStatus();
                        if (UpgradeWebViewFragment.this.getActivity() instanceof ToolbarCallbacks) {
                            ((ToolbarCallbacks) UpgradeWebViewFragment.this.getActivity()).onCreateRow();
                            ((ToolbarCallbacks) UpgradeWebViewFragment.this.getActivity()).onRetry();
                        }
                        UpgradeWebViewFragment fragment = UpgradeWebViewFragment.this;
                        App.instance.component.purchaseManager().reloadRecords();
                        WebView webView = fragment.webView;
                        if (webView != null) {
                            webView.loadUrl("about:blank");
                        }
                        fragment.hideProgress();
                        // Resolves the parent only when it is a SimplePlaybackFragment. Any other
                        // parent, or none, gives null, and this screen then stays on the back
                        // stack.
                        Object parent = Optional.ofNullable(fragment.getParentFragment()).filter(FragmentInstancePredicate.INSTANCE).map(FragmentCastFunction.INSTANCE).orElse(null);
                        if (parent != null) {
                            // The parent's child fragments become a stream. An empty list gives an
                            // empty stream, so findFirst finds nothing.
                            Object childFragments = Optional.of(((SimplePlaybackFragment) parent).getChildFragmentManager()).map(androidx.fragment.app.FragmentManager::getFragments).map(java8.util.stream.StreamSupport::stream).orElse(null);
                            // Only the first child is checked, and it is treated as a
                            // ProductOfferingFragment only when PlayerFragmentPredicate accepts
                            // it.
                            Object offering = ((Stream) (childFragments == null ? java8.util.stream.RefStreams.empty() : childFragments)).findFirst().filter(PlayerFragmentPredicate.INSTANCE).map(PlayerFragmentCastFunction.INSTANCE).orElse(null);
                            if (offering != null) {
                                ProductOfferingFragment productOfferingFragment = (ProductOfferingFragment) offering;
                                // Shows the upgrade notice and then lets the offering update
                                // itself.
                                UiUtils.notifyUpgraded(productOfferingFragment.getContext());
                                productOfferingFragment.onUpgraded();
                            }
                            // Pops whenever a playback parent was found, even when no offering
                            // child matched.
                            fragment.popBackStack();
                        }
                    } else if (url.contains("close-view")) {
                    }
                }
                // Returns false for every URL, so the WebView also loads each navigation itself.
                return false;
            }
        });
    }
}
