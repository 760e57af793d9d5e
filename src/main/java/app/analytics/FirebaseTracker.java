/*
 * Logs app events to Firebase Analytics and forwards social-action point changes to a
 * PointsAwarder. Every logging method first calls isReady, which needs initialized set and
 * firebaseAnalytics non-null; both are public fields that no shown code assigns, and calls made
 * before they are set are dropped. Event names from string resources or callers have each run of
 * non-alphanumeric characters replaced by one underscore and are cut to 40 characters. The index
 * and watch-time helpers turn numbers into range labels and send them with the user account type
 * through trackEventWithParams.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.playback.access.UserSession;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.download.ui.ViewUtils;

import java8.util.Maps;

import java8.util.Optional;

import java.util.Map;

/**
 * A sink that sends events to Firebase Analytics.
 **/
public class FirebaseTracker implements EventSink, AnalyticsTracker {

    public final Optional<RemoteConfig> userStateSource = ConfigLoader.serviceStream();

    public final Context context;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean initialized;

    public FirebaseTracker(Context context) {
        this.context = context;
    }

    /**
     * Passes the count for {@code action} to a {@link PointsAwarder} when a configuration is
     * present.
     */
    public void dispatchUserState(Context context, ConfigLoader.SocialAction action) {
        // The count is looked up even when context is null and nothing is dispatched.
        int count = ConfigLoader.getSocialCount(action);
        if (context != null) {
            PointsAwarder pointsAwarder = new PointsAwarder(count, context);
            // The awarder runs only when a RemoteConfig is present; otherwise the call is a no-op.
            ConfigLoader.serviceStream().ifPresent(pointsAwarder);
        }
    }

    public final boolean isReady() {
        return initialized && firebaseAnalytics != null;
    }

    public void trackEventResource(@StringRes int stringResource) {
        if (isReady()) {
            String eventName = context.getString(stringResource);
            // Example: "Watched Video!" becomes "Watched_Video_", which is then truncated to at
            // most 40 characters.
            eventName = eventName != null ? eventName.replaceAll("[^a-zA-Z0-9]+", "_") : eventName;
            eventName = eventName != null ? ViewUtils.truncate(eventName, 40) : eventName;
            firebaseAnalytics.logEvent(eventName, null);
        }
    }

    public void trackEventWithParam(@StringRes int stringResource, String key, String value) {
        if (isReady()) {
            Bundle params = new Bundle();
            // Only the key is normalized, not the value; key must not be null here because
            // replaceAll is called on it.
            params.putString(key.replaceAll("[^a-zA-Z0-9]+", "_"), value);

            String eventName = context.getString(stringResource);
            eventName = eventName != null ? eventName.replaceAll("[^a-zA-Z0-9]+", "_") : eventName;
            eventName = eventName != null ? ViewUtils.truncate(eventName, 40) : eventName;
            firebaseAnalytics.logEvent(eventName, params);
        }
    }

    public void trackEventWithParams(@StringRes int stringResource, Map<String, String> data) {
        if (isReady()) {
            Bundle params = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                // A null key skips normalization and is put into the bundle as it is.
                if (key != null) {
                    key = key.replaceAll("[^a-zA-Z0-9]+", "_");
                }
                params.putString(key, entry.getValue());
            }

            String eventName = context.getString(stringResource);
            eventName = eventName != null ? eventName.replaceAll("[^a-zA-Z0-9]+", "_") : eventName;
            eventName = eventName != null ? ViewUtils.truncate(eventName, 40) : eventName;
            firebaseAnalytics.logEvent(eventName, params);
        }
    }

    public void trackEventName(String eventName) {
        if (isReady()) {
            eventName = eventName != null ? eventName.replaceAll("[^a-zA-Z0-9]+", "_") : eventName;
            eventName = eventName != null ? ViewUtils.truncate(eventName, 40) : eventName;
            firebaseAnalytics.logEvent(eventName, null);
        }
    }

    public void trackUserStateEvent(@StringRes int stringResource) {
        // The "User State" key reaches Firebase as "User_State".
        trackEventWithParam(stringResource, "User State", UserSession.currentAccountType());
    }

    public void trackVideoIndex(@StringRes int stringResource, CODESContentObject item) {
        int idx = item.getContentIndex();
        String indexRange = "N/A";
        // Example: index 7 gives "4-10", 25 gives "21-30" and 40 gives "31-Max". Zero and negative
        // indexes keep "N/A".
        if (idx == 0) {
            indexRange = "N/A";
        } else if (idx == 1) {
            indexRange = "1";
        } else if (idx == 2) {
            indexRange = "2";
        } else if (idx == 3) {
            indexRange = "3";
        } else if (idx >= 4 && idx <= 10) {
            indexRange = "4-10";
        } else if (idx >= 11 && idx <= 20) {
            indexRange = "11-20";
        } else if (idx >= 21 && idx <= 30) {
            indexRange = "21-30";
        } else if (idx >= 31) {
            indexRange = "31-Max";
        }

        String userState = UserSession.currentAccountType();
        Map<String, String> data = Maps.of("Index", indexRange, "User State", userState);
        trackEventWithParams(stringResource, data);
    }

    public void trackWatchTime(int watchedSeconds, int eventDuration) {
        String timeRange = "N/A";

        // Example: 45 seconds gives "31-60" and 3001 gives "> 3000"; zero or negative values keep
        // "N/A".
        if (watchedSeconds == 0) {
            timeRange = "N/A";
        } else if (watchedSeconds >= 1 && watchedSeconds <= 10) {
            timeRange = "1-10";
        } else if (watchedSeconds >= 11 && watchedSeconds <= 30) {
            timeRange = "11-30";
        } else if (watchedSeconds >= 31 && watchedSeconds <= 60) {
            timeRange = "31-60";
        } else if (watchedSeconds >= 61 && watchedSeconds <= 300) {
            timeRange = "61-300";
        } else if (watchedSeconds >= 301 && watchedSeconds <= 600) {
            timeRange = "301-600";
        } else if (watchedSeconds >= 601 && watchedSeconds <= 3000) {
            timeRange = "601-3000";
        } else if (watchedSeconds >= 3001) {
            timeRange = "> 3000";
        }

        // The video counts as completed when watched time reaches the duration: for a duration of
        // 120, watching 120 gives "Yes" and 119 gives "No".
        String finished = eventDuration - watchedSeconds <= 0 ? "Yes" : "No";
        String userState = UserSession.currentAccountType();
        Map<String, String> params = Maps.of("Time Watched in Seconds", timeRange, "Completed Video", finished, "User State", userState);
        // Keys are normalized downstream, so "Time Watched in Seconds" is sent as
        // "Time_Watched_in_Seconds".
        trackEventWithParams(R.string.event_finished_watching_video, params);
    }

    public void trackSessionEnd() {
        if (isReady()) {
            // Literal names are logged directly and skip the normalization applied to the other
            // methods.
            firebaseAnalytics.logEvent("Session_End", null);
        }
    }

    public void trackSessionStart() {
        if (isReady()) {
            firebaseAnalytics.logEvent("Session_Start", null);
        }
    }

    /**
     * Same as {@link #dispatchUserState} with the negated count for {@code action}.
     */
    public void dispatchUserStateInverse(Context context, ConfigLoader.SocialAction action) {
        // Example: a social count of 5 is dispatched as -5.
        int count = ConfigLoader.getSocialCount(action) * -1;
        if (context != null) {
            PointsAwarder pointsAwarder = new PointsAwarder(count, context);
            ConfigLoader.serviceStream().ifPresent(pointsAwarder);
        }
    }

    /**
     * Sets the Firebase Analytics user id.
     */
    public void trackEventDirect(String eventName) {
        if (isReady()) {
            // The argument is passed unchanged, without the normalization the event methods apply
            // to names.
            firebaseAnalytics.setUserId(eventName);
        }
    }
}
