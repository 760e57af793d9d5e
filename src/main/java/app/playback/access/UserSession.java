/*
 * Holds the signed-in user's UserInfo as live data behind one shared instance and offers static
 * helpers for identity and account type. Login state depends only on the username, which falls
 * back to a stored preference, while premium status needs either the override flag or a held user
 * with an active subscription. The follower and post counters change the held object in place and
 * then set it again so observers see the change. setCurrentUser posts the new user and clears the
 * premium override.
 */
package app.playback.access;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;

import app.media.PreferencesHelper;
import java8.util.Optional;

public class UserSession extends androidx.lifecycle.MutableLiveData<UserInfo> {

    static final String ANONYMOUS = "Anonymous";

    static final String NON_PREMIUM = "Non-Premium";

    public static final UserSession INSTANCE = new UserSession();

    /**
     * When true, isPremium reports premium regardless of the user or subscription; setCurrentUser
     * resets it to false.
     */
    public boolean premiumOverride;

    public UserSession() {
        this.premiumOverride = false;
    }

    public static String currentAccountType() {
        if (isLoggedIn()) {
            // Premium still requires login: a held user with an active subscription but no
            // username in either place counts as Anonymous.
            return isPremium() ? "Premium" : NON_PREMIUM;
        }
        return ANONYMOUS;
    }

    public static boolean isSettingEnabled() {
        return App.instance.component.getSettings()
                .isContentManager();
    }

    public Optional<UserInfo> asLiveData() {
        return Optional.ofNullable((UserInfo) getValue());
    }

    public void incrementFollowing() {
        if (getValue() != null) {
            Optional<UserSocial> social = ((UserInfo) getValue()).getSocial();
            if (social.isPresent()) {
                social.get().incrementNumFollowing();
            }
            // Setting the same object again is what notifies observers of the in-place change; it
            // runs even when there is no social data.
            setValue((UserInfo) getValue());
        }
    }

    public void decrementFollowing() {
        if (getValue() != null) {
            Optional<UserSocial> social = ((UserInfo) getValue()).getSocial();
            if (social.isPresent()) {
                social.get().decrementNumFollowing();
            }
            setValue((UserInfo) getValue());
        }
    }

    public void incrementPostCount() {
        if (getValue() != null) {
            Optional<UserSocial> social = ((UserInfo) getValue()).getSocial();
            if (social.isPresent()) {
                social.get().incrementNumPosts();
            }
            setValue((UserInfo) getValue());
        }
    }

    public void decrementPostCount() {
        if (getValue() != null) {
            Optional<UserSocial> social = ((UserInfo) getValue()).getSocial();
            if (social.isPresent()) {
                social.get().decrementNumPosts();
            }
            setValue((UserInfo) getValue());
        }
    }

    public static String currentUserId() {
        UserInfo user = INSTANCE.getValue();
        if (user != null) {
            return user.getPrimaryId();
        }
        return null;
    }

    public static String currentUsername() {
        UserInfo user = INSTANCE.getValue();

        if (user != null) {
            // A held user's own username wins; when it is null the stored preference is returned
            // as is, possibly null or empty.
            if (user.getUsername() != null) {
                return user.getUsername();
            }
            return PreferencesHelper.getUsername();
        }
        // Without a held user, an empty stored username becomes null.
        if (!TextUtils.isEmpty(PreferencesHelper.getUsername())) {
            return PreferencesHelper.getUsername();
        }
        return null;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(currentUsername());
    }

    public static boolean isPremium() {
        if (INSTANCE.premiumOverride) {
            return true;
        }
        // The subscription is checked through settings only while a user is held; with no user the
        // result is false.
        if (INSTANCE.getValue() != null) {
            return App.instance.component.getSettings()
                    .hasActiveSubscription();
        }
        return false;
    }

    public static void setCurrentUser(UserInfo user) {
        // postValue applies later on the main thread, so getValue right after this call may still
        // return the old user, while the override is cleared at once.
        INSTANCE.postValue(user);
        INSTANCE.premiumOverride = false;
    }

    public static boolean isSameUser(UserInfo usr) {
        return usr != null && UserSession.isCurrentUserId(usr.getPrimaryId());
    }

    public static boolean isCurrentUserId(String id) {
        // The comparison ignores case; an empty id or no held user gives false, since
        // equalsIgnoreCase returns false for null.
        return !TextUtils.isEmpty(id) && id.equalsIgnoreCase(
                INSTANCE.getValue() != null ? ((UserInfo) INSTANCE
                        .getValue()).getPrimaryId() : null);
    }
}
