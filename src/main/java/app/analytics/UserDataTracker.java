/*
 * Passes user identity, profile and purchase data to the Kochava, AppsFlyer and Adjust trackers
 * taken from App.instance.component, casting each one to its concrete type. All of this is skipped
 * while isOptedOut reports COPPA enabled. setUserProperties builds one props map, including an age
 * derived from a date of birth, and sends that same map to all three registration methods, which
 * each apply their own gates. buildVideoParams only builds a map from a Video and sends nothing
 * itself.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import lib.json.JsonConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * A sink that passes the user id and user profile data to the Kochava, AppsFlyer and Adjust
 * trackers.
 **/
public class UserDataTracker implements UserDataSink {

    public Set<String> sentEvents;

    /**
     * The products come to 7200, 5760, 2880, 1440, 720, 360, 60, 30, 15 and 5, in descending
     * order.
     */
    public int[] intervals = {
            2 * 60 * 60,
            2 * 48 * 60,
            2 * 24 * 60,
            24 * 60,
            12 * 60,
            6 * 60,
            60,
            30,
            15,
            5
    };

    public UserDataTracker(Context context) {
        new JsonConverter();
        sentEvents = new HashSet<>();
        Timber.i("initialized", new Object[0]);
    }

    public final boolean isOptedOut() {
        return ConfigLoader.serviceStream()
                .map(RemoteConfig::isCoppaEnabled)
                .orElse(false);
    }

    /**
     * A key is added only when its value is non-empty, so missing fields are left out rather than
     * sent empty. A null item yields an empty map, never null.
     */
    public final Map<String, Object> buildVideoParams(Video item) {
        Map<String, Object> params = new HashMap<>();
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPrimaryId())) {
                params.put("primary_id", item.getPrimaryId());
            }
            if (!TextUtils.isEmpty(item.getStorageId())) {
                params.put("storage_id", item.getStorageId());
            }
            if (!TextUtils.isEmpty(item.getName())) {
                params.put("name", item.getName());
            }
            if (!TextUtils.isEmpty(item.getCategory())) {
                params.put("category", item.getCategory());
            }
            // Only the first category is used, and its name is stored even if it is null.
            if (item.getMeta() != null
                    && item.getMeta().getCategories() != null
                    && item.getMeta().getCategories().size() > 0
                    && item.getMeta().getCategories().get(0) != null) {
                params.put("category_name", item.getMeta().getCategories().get(0).getName());
            }
            if (!TextUtils.isEmpty(item.getVideoType())) {
                params.put("video_type", item.getVideoType());
            }
            if (item.getMeta() != null && !TextUtils.isEmpty(item.getMeta().getLanguage())) {
                params.put("language", item.getMeta().getLanguage());
            }
        }
        return params;
    }

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId) && !isOptedOut()) {
            // The key "user_id" is passed as the type argument. For userId "42", Kochava gets an
            // identity link, and AppsFlyer and Adjust each get a login call.
            String userIdKey = "user_id";
            ((KochavaTracker) App.instance.component.getKochavaTracker()).registerIdentity(userId, userIdKey);
            ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackLogin(userId, userIdKey);
            ((AdjustTracker) App.instance.component.getAdjustTracker()).trackLogin(userId, userIdKey);
        }
    }

    public void setUserProperties(UserInfo userInfo, Map<String, String> userData) {
        Map<String, Object> props = new HashMap<>();
        // The method proceeds when at least one tracker is initialized; each registration method
        // below checks its own flag again.
        if ((((KochavaTracker) App.instance.component.getKochavaTracker()).initialized
                || ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).initialized
                || ((AdjustTracker) App.instance.component.getAdjustTracker()).initialized)
                && !isOptedOut()) {
            // Both userInfo and userData must be non-null at this point.
            if (!TextUtils.isEmpty(userInfo.getPrimaryId())) {
                props.put("user_id", userInfo.getPrimaryId());
            }

            // A key that is present with a null value is copied as null.
            if (userData.containsKey("gender")) {
                props.put("gender", userData.get("gender"));
            }

            if (userData.containsKey("preferred_language")) {
                props.put("preferred_language", userData.get("preferred_language"));
            }

            // Convert the user's date of birth into the total years they've been alive
            if (userData.containsKey("date_of_birth")) {
                String dobString = userData.get("date_of_birth");
                int age = 0;
                // Only 10-character strings such as "04/15/1990" are parsed. Any other length
                // leaves age at 0.
                if (dobString != null && dobString.length() == 10) {
                    Date dateOfBirth = null;
                    // SimpleDateFormat parses leniently by default, so out-of-range fields roll
                    // over instead of failing. A ParseException leaves dateOfBirth null and age at
                    // 0.
                    SimpleDateFormat inputSDF = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        dateOfBirth = inputSDF.parse(dobString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (dateOfBirth != null) {
                        Calendar today = Calendar.getInstance();
                        Calendar dob = Calendar.getInstance();
                        dob.setTime(dateOfBirth);
                        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
                        // Example: for a birth date of 04/15/1990 and today's date in 2024 before
                        // April 15, the year difference is 34. Today's day-of-year is smaller, so
                        // age becomes 33.
                        age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                            age--;
                        }
                    }
                }
                // Age is sent as a string, and is "0" whenever the date is missing, has the wrong
                // length or cannot be parsed.
                props.put("age", String.valueOf(age));
            }

            ((KochavaTracker) App.instance.component.getKochavaTracker()).trackRegistration(props);
            ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackRegistration(props);
            ((AdjustTracker) App.instance.component.getAdjustTracker()).trackRegistration(props);
        }
    }

    /**
     * Passes a purchase on to Kochava, which takes purchases through this sink; the other
     * trackers are told by the caller itself.
     */
    public void trackPurchase(String productName, double amount, String currency, String transactionID, String productType, String productID, String originStoreName, boolean isTrial) {
        // trackRevenue still applies its own initialized, currency, transaction id and
        // enabled-list checks.
        if (!isOptedOut()) {
            ((KochavaTracker) App.instance.component.getKochavaTracker()).trackRevenue(productName, amount, currency, transactionID, productType, productID, originStoreName, isTrial);
        }
    }
}
