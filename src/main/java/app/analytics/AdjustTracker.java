/*
 * Sends attribution events to the Adjust SDK, gated by remote configuration. initialize must
 * succeed first: it loads the enabled-event list and the event-name-to-token map from RemoteConfig
 * and starts the SDK. Until then every track method does nothing, because each one requires
 * initialized. Each track method looks up the Adjust token by name in eventTokens, builds an
 * AdjustEvent, attaches parameters and sends it, and only while isEntitled returns false and the
 * context is set. isEventEnabled is the shared gate that checks the config data has loaded and,
 * when asked, that the name has a token.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.bootstrap.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A sink that sends Adjust events that are enabled and have an event token in the remote
 * configuration.
 **/
public class AdjustTracker implements NullCheck, AdTracker {

    public final Context context;
    public List<String> enabledEvents;
    /**
     * Starts as an empty map, but initialize replaces it with the config map, which is null when
     * no RemoteConfig is present.
     */
    public Map<String, String> eventTokens;

    /**
     * Once set, later initialize calls are ignored, so Adjust.initSdk runs at most once per
     * instance.
     */
    public boolean initialized = false;

    public AdjustTracker(Context context) {
        Timber.i("initialized", new Object[0]);
        this.context = context;
        this.eventTokens = new HashMap<>();
    }

    /** Initializes the tracker with the provided {@link com.adjust.sdk.Adjust} app token. */
    public void initialize(String authToken) {
        String s2sToken = ConfigLoader.serviceStream()
                .map(RemoteConfig::getAdjustS2SToken)
                .orElse(null);
        // An empty token returns without setting initialized, so a later call with a real token
        // can still start the SDK.
        if (!TextUtils.isEmpty(authToken) && !initialized && !isEntitled() && context != null) {
            initialized = true;
            Integer logLevel = AppConstants.defaultValue;

            // A null list here makes isEventEnabled return false for every id.
            enabledEvents = ConfigLoader.serviceStream()
                    .map(RemoteConfig::getAdjustEnabledEvents)
                    .orElse(null);

            eventTokens = ConfigLoader.serviceStream()
                    .map(RemoteConfig::getAdjustEventTokens)
                    .orElse(null);

            // The environment is always production, whatever build is running.
            AdjustConfig config = new AdjustConfig(context, authToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
            config.enableCostDataInAttribution();
            Adjust.initSdk(config);
        }
    }

    /**
     * Example with enabledEvents ["login"] and eventTokens {"login":"abc"}: ("login", true) gives
     * true and ("signup", true) gives false. ("signup", false) gives true, because with useTokens
     * false only the presence of both collections is checked.
     */
    public final boolean isEventEnabled(String id, boolean useTokens) {
        if (TextUtils.isEmpty(id) || eventTokens == null || enabledEvents == null) {
            return false;
        }
        if (!useTokens) {
            return true;
        }
        return enabledEvents.contains(id) && eventTokens.containsKey(id) && eventTokens.get(id) != null;
    }

    private static final String PARAM_USER_ID = "user_id";

    public void trackLogin(String id, String type) {
        // The useTokens argument is false, so neither the enabled list nor a "login" token entry
        // is checked before the token is read below.
        if (initialized && !isEntitled() && context != null && isEventEnabled("login", false)) {
            String eventToken = eventTokens.get("login");
            AdjustEvent event = new AdjustEvent(eventToken);
            // Only the id is attached, under the user_id key; the type argument is not sent.
            event.addCallbackParameter(PARAM_USER_ID, id);
            Adjust.trackEvent(event);
        }
    }

    public void trackRegistration(Map<String, Object> props) {
        if (initialized && !isEntitled() && context != null && isEventEnabled("register", false)) {
            String eventToken = eventTokens.get("register");
            AdjustEvent event = new AdjustEvent(eventToken);
            // Values pass through String.valueOf, so a null value becomes the string "null" and
            // other objects their toString text.
            for (Map.Entry<String, Object> entry : props.entrySet()) {
                event.addCallbackParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            Adjust.trackEvent(event);
        }
    }

    /**
     * Sends an event with the token configured for {@code eventName}, passing all props as
     * callback parameters.
     */
    public void trackEvent(String eventName, String screen, Map<String, Object> props) {
        // Both eventName and screen must be non-empty, although screen is not otherwise used in
        // the event.
        if (initialized && !isEntitled() && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(screen) && isEventEnabled(eventName, true) && context != null) {
            String eventToken = eventTokens.get(eventName);
            AdjustEvent event = new AdjustEvent(eventToken);
            for (Map.Entry<String, Object> entry : props.entrySet()) {
                event.addCallbackParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            Adjust.trackEvent(event);
        }
    }

    public void trackPurchase(String productName, double amount, String currency, String transactionID, String productType, String productID, String originStoreName, boolean isTrial) {
        // productName doubles as the event key: "subscribe" is sent with
        // eventTokens.get("subscribe").
        if (!isEntitled() && initialized && currency != null && isEventEnabled(productName, true) && context != null) {
            String eventToken = eventTokens.get(productName);
            AdjustEvent event = new AdjustEvent(eventToken);

            if (!TextUtils.isEmpty(productID)) {
                event.setProductId(productID);
            }
            // Currency is upper-cased, e.g. "usd" becomes "USD", and the amount is passed as is.
            // The transaction id, product type, store and trial flag are not attached.
            event.setRevenue(amount, currency.toUpperCase());

            Adjust.trackEvent(event);
        }
    }

    /**
     * Tracking is off while the remote config disables it.
     */
    @Override
    public boolean isEntitled() {
        // The decision is left entirely to EntitlementChecks, which is given this tracker.
        return EntitlementChecks.isEntitled(this);
    }
}
