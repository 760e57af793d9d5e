package app.playback.access;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;

import app.media.PreferencesHelper;
import j.a.t_2;

/**
 * Holds the current user; account type and login state are derived from it and stored preferences.
 */
public class UserSession extends f.s.t_2<UserInfo> {

    static final String ANONYMOUS = "Anonymous";

    static final String NON_PREMIUM = "Non-Premium";

    public static final UserSession INSTANCE = new UserSession();

    public boolean premiumOverride;

    public UserSession() {
        this.premiumOverride = false;
    }

    /**
     * Returns "Premium", "Non-Premium" or "Anonymous", with login checked first.
     */
    public static String getCurrentAccountType() {
        if (isLoggedIn()) {
            return isPremium() ? "Premium" : NON_PREMIUM;
        }
        return ANONYMOUS;
    }

    public static boolean isSettingEnabled() {
        return App.instance.component.getUserManager()
                .isSettingEnabled();
    }

    public t_2<UserInfo> asLiveData() {
        return t_2.h((UserInfo) d());
    }

    /**
     * Republishes the same user after the change so observers see the new count; this happens even
     * when there is no social data.
     */
    public void incrementFollowing() {
        if (d() != null) {
            t_2<UserSocial> social = ((UserInfo) d()).getSocial();
            if (social.e()) {
                social.c().incrementNumFollowing();
            }
            j((UserInfo) d());
        }
    }

    public void decrementFollowing() {
        if (d() != null) {
            t_2<UserSocial> social = ((UserInfo) d()).getSocial();
            if (social.e()) {
                social.c().decrementNumFollowing();
            }
            j((UserInfo) d());
        }
    }

    public void incrementPostCount() {
        if (d() != null) {
            t_2<UserSocial> social = ((UserInfo) d()).getSocial();
            if (social.e()) {
                social.c().incrementNumPosts();
            }
            j((UserInfo) d());
        }
    }

    public void decrementPostCount() {
        if (d() != null) {
            t_2<UserSocial> social = ((UserInfo) d()).getSocial();
            if (social.e()) {
                social.c().decrementNumPosts();
            }
            j((UserInfo) d());
        }
    }

    public static String getCurrentUserId() {
        UserInfo user = INSTANCE.d();
        if (user != null) {
            return user.getPrimaryId();
        }
        return null;
    }

    /**
     * Falls back to the stored username when the user has none; with no user, an empty stored name
     * counts as absent.
     */
    public static String getCurrentUsername() {
        UserInfo user = INSTANCE.d();

        if (user != null) {
            if (user.getUsername() != null) {
                return user.getUsername();
            }
            return PreferencesHelper.getUsername();
        }
        if (!TextUtils.isEmpty(PreferencesHelper.getUsername())) {
            return PreferencesHelper.getUsername();
        }
        return null;
    }

    /**
     * Login depends only on having a non-empty username, so a stored name alone counts as logged
     * in.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getCurrentUsername());
    }

    public static boolean isPremium() {
        // The override grants premium even when no user is set.
        if (INSTANCE.premiumOverride) {
            return true;
        }
        if (INSTANCE.d() != null) {
            return App.instance.component.getUserManager()
                    .isPremium();
        }
        return false;
    }

    public static void setCurrentUser(UserInfo user) {
        INSTANCE.i(user);
        // Setting a user always clears any premium override.
        INSTANCE.premiumOverride = false;
    }

    public static boolean isSameUser(UserInfo usr) {
        return usr != null && UserSession.isCurrentUserId(usr.getPrimaryId());
    }

    /**
     * Compares case-insensitively; an empty id, or no current user, gives false.
     */
    public static boolean isCurrentUserId(String id) {
        return !TextUtils.isEmpty(id) && id.equalsIgnoreCase(
                INSTANCE.d() != null ? ((UserInfo) INSTANCE
                        .d()).getPrimaryId() : null);
    }
}
