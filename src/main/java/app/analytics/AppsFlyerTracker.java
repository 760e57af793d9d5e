/*
 * Sends analytics events to the AppsFlyer SDK and routes AppsFlyer deep links into the app.
 * initialize must run once with a non-empty key before any track method does anything, since each
 * one checks the initialized flag. initialize also loads the list of remotely allowed event names
 * that trackEvent and trackPurchase filter against. initialize and each track method first ask
 * isEntitled, which returns true when remote config disables tracking, and then do nothing. A
 * found deep link with a non-empty value is handed to Router.routeSequence.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.prinorix.app.App;

import app.playback.ConfigLoader;
import app.config.NetworkConfig;
import app.config.RemoteConfig;
import app.deeplink.Router;
import app.bootstrap.AppConstants;
import java8.util.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AppsFlyerTracker implements Entitlement {
    public final Context context;
    /**
     * Names allowed for trackEvent and trackPurchase. It is null until initialize runs, or when
     * remote config is absent, and then both methods log nothing.
     */
    public List<String> events;
    /**
     * Set before the SDK is started, so a second initialize call returns early. Every track method
     * requires it.
     */
    public boolean initialized = false;

    public AppsFlyerTracker(Context context2) {
        Timber.i("initialized", new Object[0]);
        this.context = context2;
    }

    public void initialize(String key) {
        String googleStore;
        if (!TextUtils.isEmpty(key) && !this.initialized && !isEntitled() && this.context != null) {
            // Flagged first, so even if a later step throws, initialization is not attempted
            // again.
            this.initialized = true;
            if (AppConstants.debugLevel.intValue() > 0) {
                AppsFlyerLib.getInstance().setDebugLog(true);
            }
            AppsFlyerLib.getInstance().init(key, null, this.context);
            // The out-of-store value depends only on the device vendor from the user config. A
            // case-insensitive match on the one literal vendor picks that store, while any other
            // vendor or a missing config falls back to the default store name.
            String storeName = ConfigLoader.observeUser().map(NetworkConfig::getDeviceVendor).orElse(null);
            if (storeName == null || !storeName.equalsIgnoreCase("amazon")) {
                googleStore = "google";
            } else {
                googleStore = "amazon";
            }
            AppsFlyerLib.getInstance().setOutOfStore(googleStore);
            AppsFlyerLib.getInstance().start(this.context);
            // Assigned only here, and initialize runs once per instance, so the list stays as read
            // at this point.
            this.events = (List) ConfigLoader.serviceStream().map(RemoteConfig::getAppsFlyerEvents).orElse(null);
            AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {

                @Override
                public void onDeepLinking(DeepLinkResult deepLinkResult) {
                    DeepLinkResult.Status status = deepLinkResult.getStatus();
                    if (status == DeepLinkResult.Status.FOUND) {
                        Timber.Tree sink = Timber.asTree();
                        sink.d("AppsFlyer - Deep Link Found", new Object[0]);
                        DeepLink deepLinkObj2 = deepLinkResult.getDeepLink();
                        // A null deep link throws inside toString here, which ends handling
                        // without routing.
                        try {
                            sink.d("AppsFlyer - Deep Link Data: %s", deepLinkObj2.toString());
                        } catch (Exception e) {
                            Timber.d("AppsFlyer - Deep Link Data Null", new Object[0]);
                            return;
                        }
                        if (deepLinkObj2.isDeferred().booleanValue()) {
                            sink.d("AppsFlyer - Deferred Deep Link");
                        } else {
                            sink.d("AppsFlyer - Direct Deep Link");
                        }
                        // deep_link_sub2 is only logged as the referrer id and does not affect
                        // routing.
                        if (deepLinkObj2.getClickEvent().has("deep_link_sub2")) {
                            sink.d("AppsFlyer - ReferrerID: %s", deepLinkObj2.getStringValue("deep_link_sub2"));
                        }
                        String deepLinkValue;
                        try {
                            deepLinkValue = deepLinkObj2.getDeepLinkValue();
                            sink.d("AppsFlyer - Deep Link: %s", deepLinkValue);
                        } catch (Exception e) {
                            return;
                        }
                        // Empty or missing values are dropped, so only a non-empty deep link value
                        // reaches the router.
                        if (!TextUtils.isEmpty(deepLinkValue)) {
                            Router.routeSequence(deepLinkValue);
                        }
                    } else if (status == DeepLinkResult.Status.NOT_FOUND) {
                        Timber.d("AppsFlyer - Deep Link Not Found", new Object[0]);
                    } else {
                        Object[] objArr = {deepLinkResult.getError().toString()};
                        Timber.d("AppsFlyer - Deep Link Error: %s", objArr);
                    }
                }
            });
        }
    }

    public void trackLogin(String id, String referrer) {
        // The referrer string becomes the event key and the id its value, e.g. referrer "email"
        // and id "42" give {email=42}. Both must be non-empty.
        if (this.initialized && !isEntitled() && this.context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(referrer)) {
            HashMap eventValue = new HashMap<>(Maps.of(referrer, id));
            AppsFlyerLib.getInstance().logEvent(this.context, "af_login", eventValue);
        }
    }

    public void trackRegistration(Map<String, Object> values) {
        if (this.initialized && !isEntitled() && this.context != null) {
            AppsFlyerLib.getInstance().logEvent(this.context, "af_complete_registration", values);
        }
    }

    public void trackEvent(String backlabel, String label, Map<String, Object> values) {
        List<String> list;
        // backlabel only gates the call against the allowed list, while label is the name sent.
        // E.g. with events [signup], trackEvent("signup", "af_signup_done", v) logs
        // af_signup_done, and any unlisted backlabel logs nothing.
        if (this.initialized && !isEntitled() && !TextUtils.isEmpty(backlabel) && !TextUtils.isEmpty(label) && (list = this.events) != null && list.contains(backlabel) && this.context != null) {
            AppsFlyerLib.getInstance().logEvent(this.context, label, values);
        }
    }

    public void trackPurchase(String countlyName, double price, String gcurrency, String gproductName, String receiptId, String contentId, String gorderNumber, boolean isSubscription) {
        // Currency and product name are required, and the name must also be in the allowed list.
        // Receipt and content id are added only when non-null.
        if (!isEntitled() && gcurrency != null && gproductName != null && !TextUtils.isEmpty(countlyName) && this.context != null && this.initialized) {
            List<String> list = this.events;
            if (list != null && list.contains(countlyName)) {
                // Matching ignores case: free_trial maps to af_start_trial, subscribe maps to
                // af_subscribe, and any other allowed name maps to af_purchase.
                String afEvent = countlyName.equalsIgnoreCase("free_trial") ? "af_start_trial"
                        : countlyName.equalsIgnoreCase("subscribe") ? "af_subscribe" : "af_purchase";
                HashMap<String, Object> eventValue = new HashMap<>();
                // The same price is reported as both price and revenue.
                eventValue.put("af_price", Double.valueOf(price));
                eventValue.put("af_revenue", Double.valueOf(price));
                eventValue.put("af_currency", gcurrency);
                eventValue.put("af_description", gproductName);
                eventValue.put("af_content_type", countlyName);
                if (contentId != null) {
                    eventValue.put("af_content_id", contentId);
                }
                if (receiptId != null) {
                    eventValue.put("af_receipt_id", receiptId);
                }
                AppsFlyerLib.getInstance().logEvent(this.context, afEvent, eventValue);
            }
        }
    }

    @Override
    public boolean isEntitled() {
        // Delegates to EntitlementChecks, whose result reflects the remote tracking-disabled flag
        // rather than this instance.
        return EntitlementChecks.isEntitled(this);
    }
}
