/*
 * Sends Kochava events through the shared Tracker singleton. initialize starts the tracker once
 * with the app GUID, sets its log level and loads enabledEvents from remote config. Every send
 * method requires initialized and isEntitled returning false. trackEvent and trackRevenue also
 * require their name to be in enabledEvents, while registration and identity linking are not
 * checked against the list. Property maps are turned into JSON custom dictionaries.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.kochava.tracker.Tracker;
import com.kochava.tracker.events.Event;
import com.kochava.tracker.events.EventApi;
import com.kochava.tracker.events.EventType;
import tracker.log.LogLevel;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * A sink that sends Kochava events for the events enabled in the remote configuration.
 **/
public class KochavaTracker implements KochavaSink {

    public final Context context;
    public boolean initialized = false;
    public List<String> enabledEvents;

    public KochavaTracker(Context context) {
        Timber.i("initialized", new Object[0]);
        this.context = context;
    }

    /** Initializes the tracker with the provided {@link Tracker} appId. */
    public void initialize(String appId) {
        // An empty appId leaves initialized false, so a later call can still start the tracker.
        if (!TextUtils.isEmpty(appId) && !initialized && !isEntitled()) {
            initialized = true;
            // The tracker is started before its log level is set, and the event list is loaded
            // afterwards.
            Tracker.getInstance().startWithAppGuid(context, appId);
            Tracker.getInstance().setLogLevel(LogLevel.INFO);

            // A null list, when no config is present, stops trackEvent and trackRevenue from
            // sending anything.
            enabledEvents = ConfigLoader.serviceStream()
                    .map(RemoteConfig::getKochavaEnabledEvents)
                    .orElse(null);
        }
    }

    /**
     * Registers {@code id} as the "user_id" identity link.
     */
    public void registerIdentity(String id, String type) {
        if (!TextUtils.isEmpty(id) && !isEntitled() && initialized) {
            // The type argument is not used; the link key is always "user_id".
            Tracker.getInstance().registerIdentityLink("user_id", id);
        }
    }

    public void trackRegistration(Map<String, Object> props) {
        if (initialized && !isEntitled()) {
            EventApi event = Event.buildWithEventType(EventType.REGISTRATION_COMPLETE);
            // Each map entry becomes a top-level field of the merged JSON dictionary.
            JSONObject json = new JSONObject(props);
            event.mergeCustomDictionary(json);
            event.send();
        }
    }

    // The event is sent under the screen name when eventName is enabled
    public void trackEvent(String eventName, String screen, Map<String, Object> props) {
        // Example: with "play" enabled, trackEvent("play", "Home", props) sends an event named
        // "Home".
        if (initialized && !isEntitled() && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(screen) && enabledEvents != null && enabledEvents.contains(eventName)) {
            EventApi event = Event.buildWithEventName(screen);
            event.mergeCustomDictionary(new JSONObject(props));
            event.send();
        }
    }

    public void trackRevenue(String productName, double amount, String currency, String transactionID, String productType, String productID, String originStoreName, boolean isTrial) {
        if (!isEntitled() && currency != null && transactionID != null && initialized && enabledEvents != null && enabledEvents.contains(productName)) {

            EventApi event;
            // Matching ignores case: "Free_Trial" maps to START_TRIAL, "subscribe" to SUBSCRIBE,
            // and any other enabled name to PURCHASE.
            if (productName.equalsIgnoreCase("free_trial")) {
                event = Event.buildWithEventType(EventType.START_TRIAL);
            } else if (productName.equalsIgnoreCase("subscribe")) {
                event = Event.buildWithEventType(EventType.SUBSCRIBE);
            } else {
                event = Event.buildWithEventType(EventType.PURCHASE);
            }

            event.setPrice(amount);

            // The transaction id is used as the event name.
            event.setName(transactionID);

            // The currency is passed unchanged, without upper-casing.
            event.setCurrency(currency);

            if (!TextUtils.isEmpty(productID)) {
                event.setContentId(productID);
            }

            if (!TextUtils.isEmpty(productType)) {
                // productType and originStoreName fill the Google Play receipt fields, and only
                // when productType is non-empty.
                event.setGooglePlayReceipt(productType, originStoreName);
            }

            event.send();
        }
    }

    /**
     * Tracking is off while the remote config disables it.
     */
    @Override
    public boolean isEntitled() {
        return EntitlementChecks.isEntitled(this);
    }
}
