/*
 * Decides whether a piece of content is locked for the current user, and keeps the permission
 * strings that those decisions rest on. Required permissions arrive as a set of alternative sets.
 * A user passes when they hold every entry of at least one inner set, which getOwnedPermissions
 * finds and getMissingPermissions and hasPermissions build on. setValues and refreshPermissions
 * rebuild the effective set from the local permissions plus supplied ones, always through
 * addPermissions, which drops plain TVOD entries and posts a change event. showLockIfBlocked and
 * checkRequiredPermissions turn these checks into toasts, alerts, analytics events and navigation.
 */
package app.content.unlock;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.analytics.EventSink;
import app.analytics.FirebaseTracker;
import app.playback.ConfigLoader;
import app.config.AccessRestrictions;
import app.config.LinkPermissions;
import app.config.RemoteConfig;
import app.config.Section;
import app.deeplink.Router;
import app.core.event.PermissionsChangedEvent;
import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

import java8.util.function.Predicate;
import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public final class ContentAccessManager {
    /**
     * Permissions owned by the device itself. Only setLocalPermissions changes them, and each
     * rebuild copies them into userPermissions first.
     */
    private final Set<String> localPermission = new HashSet<>();
    /**
     * Effective permission set that every check reads. setValues and refreshPermissions clear and
     * refill it, and addPermissions extends it.
     */
    private final Set<String> userPermissions = new HashSet<>();

    /**
     * Keeps every entry except ones exactly equal to TVOD. Because the match is by equality,
     * longer variants survive, e.g. [TVOD, TVOD_EXP_1, PR] gives [TVOD_EXP_1, PR].
     */
    public static List<String> withoutTvod(Collection<String> collection) {
        Stream stream = java8.util.stream.StreamSupport.stream(collection);
        Stream filtered = ((Stream) stream).filter(NonTvodFilter.INSTANCE);
        java8.util.stream.Collector collector = Collectors.toList();
        return (List) ((Stream) filtered).collect(collector);
    }

    /**
     * Returns true when the content is blocked and the user has already been told or redirected,
     * and false when the caller may open it. The checks run in a fixed order and each can end the
     * method: detail-view bypass, availability window, completed-state lock, level lock, then
     * permissions. Every outcome after the bypass also sends a lock analytics event.
     */
    public static boolean showLockIfBlocked(Context context, CODESContentObject codesContentObject) {
        Set<Set<String>> requiredPermissions = codesContentObject.getRequiredPermissions();
        boolean opensDetailView;
        // The detail-view bypass applies only inside CODESMainActivity; other contexts always go
        // through the checks below.
        if (context instanceof CODESMainActivity) {
            CODESMainActivity mainActivity = (CODESMainActivity) context;
            java8.util.Optional serviceStream = ConfigLoader.serviceStream();
            boolean assetsShown = mainActivity.isFragmentShown("BaseAssetsFragment");
            // Missing remote config reads as false, which disables both detail-view routes.
            boolean videoDetailEnabled = (Boolean) serviceStream.map((java8.util.function.Function<RemoteConfig, Boolean>) RemoteConfig::isVideoDetailViewEnabled).orElse(Boolean.FALSE);
            boolean episodeDetailEnabled = (Boolean) serviceStream.map((java8.util.function.Function<RemoteConfig, Boolean>) RemoteConfig::isEpisodeDetailViewEnabled).orElse(Boolean.FALSE);
            boolean detailShown = mainActivity.isDetailShown();
            boolean detailDisabled;
            boolean networkUrl;
            if (codesContentObject instanceof Video) {
                detailDisabled = codesContentObject.isDetailDisabled();
                Video video = (Video) codesContentObject;
                // While free-to-play access is limited, linear videos are treated as
                // detail-disabled, so they fall through to the lock checks.
                if (video.checkVideoType("linear") && FreeToPlaySession.INSTANCE.isAccessLimited()) {
                    detailDisabled = true;
                }
                // Only an http or https playback URL counts as playable for the bypass.
                networkUrl = URLUtil.isNetworkUrl(video.getPlaybackUrl());
            } else {
                detailDisabled = false;
                networkUrl = false;
            }
            // playable videos that open a detail view are not blocked here
            opensDetailView = networkUrl && (videoDetailEnabled && !assetsShown || episodeDetailEnabled && !detailShown) && !detailDisabled;
        } else {
            opensDetailView = false;
        }
        if (opensDetailView) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long availabilityStartDateMillis = codesContentObject.getAvailabilityStartDateMillis();
        long availabilityEndDateMillis = codesContentObject.getAvailabilityEndDateMillis();
        String warning;
        // -1 means no bound. Start is tested before end, so a future start is reported as upcoming
        // even if the end has also passed. Dates use the device locale with a 12-hour clock.
        if (availabilityStartDateMillis != -1 && currentTimeMillis < availabilityStartDateMillis) {
            warning = context.getString(R.string.warning_content_upcoming, new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(Long.valueOf(availabilityStartDateMillis)));
        } else if (availabilityEndDateMillis != -1 && currentTimeMillis > availabilityEndDateMillis) {
            warning = context.getString(R.string.warning_content_expired, new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(Long.valueOf(availabilityEndDateMillis)));
        } else {
            warning = null;
        }
        if (!TextUtils.isEmpty(warning)) {
            ViewUtils.showToast(context, warning, 0);
            // Picks the reason by repeating the start-then-end test against a fresh clock reading,
            // in the same order as the warning choice above.
            long alertTimeMillis = System.currentTimeMillis();
            long alertStartMillis = codesContentObject.getAvailabilityStartDateMillis();
            long alertEndMillis = codesContentObject.getAvailabilityEndDateMillis();
            sendLockedAlert(context, false, requiredPermissions, alertStartMillis != -1 && alertTimeMillis < alertStartMillis ? R.string.event_value_not_yet_available : alertEndMillis != -1 && alertTimeMillis > alertEndMillis ? R.string.event_value_expired : 0);
            return true;
        }
        // Completed content is locked only when the remote content-state lock is on and the
        // content's gamification marks it locked; content without gamification passes.
        if ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isContentStateLockEnabled).orElse(Boolean.FALSE) && (Boolean) codesContentObject.getGamification().map(Gamification::lockedState).orElse(Boolean.FALSE)) {
            ViewUtils.showResourceToast(context, R.string.content_completed);
            sendLockedAlert(context, false, requiredPermissions, R.string.event_value_completed);
            return true;
        }
        boolean levelsEnabled = (Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isGamificationEnabled).orElse(Boolean.FALSE);
        boolean levelLockDisabled = (Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isContentLevelLockDisabled).orElse(Boolean.FALSE);
        // Level locking needs gamification enabled and the level lock not disabled remotely.
        if (levelsEnabled && !levelLockDisabled) {
            // Content with no gamification, level or level value yields true and is not blocked.
            // Otherwise the level string is parsed to an int, e.g. "3" becomes 3, and
            // UserLevelCheck checks it against the signed-in user's level; false there blocks the
            // content.
            if (!(Boolean) java8.util.Optional.ofNullable(codesContentObject).flatMap(CODESContentObject::getGamification).map(Gamification::getLevel).map(Level::getValue).map(StringToInt.INSTANCE).map(UserLevelCheck.INSTANCE).orElse(Boolean.TRUE)) {
                ViewUtils.showResourceToast(context, R.string.play_lower_level);
                sendLockedAlert(context, false, requiredPermissions, R.string.event_value_level);
                return true;
            }
        }
        // Checks permissions on the app-wide manager from the component, so this static method
        // needs no instance.
        if (App.instance.component.getSettings().hasPermissions(requiredPermissions)) {
            sendLockedAlert(context, false, requiredPermissions, R.string.event_value_unlocked);
            return false;
        }
        // Blocked by permissions, so it logs a locked event. MediaUnlockRunnable then runs on this
        // thread, requesting the unlock item for this content, and its callback routes to it.
        sendLockedAlert(context, true, requiredPermissions, R.string.event_value_permissions);
        java8.util.Optional cue = java8.util.Optional.ofNullable(null);
        MediaUnlockRunnable mediaUnlockRunnable = new MediaUnlockRunnable(codesContentObject);
        Object obj = cue.orElse(null);
        if (obj != null) {
            Router.routeObject((Cue) obj);
        } else {
            mediaUnlockRunnable.run();
        }
        return true;
    }

    /**
     * Logs a content-locked analytics event with the lock state, the required permissions in their
     * toString form and the text of reasonResId; a null context sends nothing. The discovery sink
     * is cast to FirebaseTracker, so it must be one, and reasonResId must name a string resource.
     */
    public static void sendLockedAlert(Context context, boolean locked, Set<Set<String>> requiredPermissions, int reasonResId) {
        if (context == null) {
            return;
        }
        EventSink eventSink = App.instance.component.getDiscovery();
        Map map = java8.util.Maps.of(context.getString(R.string.event_key_lock_state),
                locked ? context.getString(R.string.event_value_locked) : context.getString(R.string.event_value_unlocked),
                context.getString(R.string.event_key_required_permissions), requiredPermissions.toString(),
                context.getString(R.string.event_key_reason), context.getString(reasonResId));
        ((FirebaseTracker) eventSink).trackEventWithParams(R.string.event_content_locked_alert, map);
    }

    /**
     * Posts a PermissionsChangedEvent on the default EventBus on every call, even when nothing new
     * was added, so a rebuild that calls this twice posts twice.
     */
    public void addPermissions(Collection<String> collection) {
        this.userPermissions.addAll(withoutTvod(collection));
        EventBus.getDefault().post(new PermissionsChangedEvent());
    }

    /**
     * Joins with commas the entries of the first required set the user fully holds, as returned by
     * getOwnedPermissions, in set iteration order. It returns an empty string when none is held,
     * e.g. {{A,B}} with a user holding {A,B,C} gives A and B joined.
     */
    public String missingPermissionsString(Set<Set<String>> set) {
        Stream stream = java8.util.stream.StreamSupport.stream(getOwnedPermissions(set));
        java8.util.stream.Collector joining = Collectors.joining(",");
        return (String) ((Stream) stream).collect(joining);
    }

    /**
     * The field is final and non-null, so the Optional is always present and wraps the live set
     * itself; later rebuilds are visible through it.
     */
    public java8.util.Optional<Set<String>> getUserPermissions() {
        return java8.util.Optional.ofNullable(this.userPermissions);
    }

    /**
     * Returns the first inner set whose entries are all in userPermissions, or an empty set if
     * none qualifies; an empty inner set always matches. "First" follows the outer set's iteration
     * order, so when several sets are held the choice is not fixed by the data alone.
     */
    public Set<String> getOwnedPermissions(Set<Set<String>> set) {
        Stream stream = java8.util.stream.StreamSupport.stream(set);
        // first required permission set that the user fully holds
        Predicate ownedFilter = (Predicate<Set>) this.userPermissions::containsAll;
        return (Set) ((Stream) ((Stream) stream).filter(ownedFilter)).findFirst().orElse(Collections.emptySet());
    }

    /**
     * True when getMissingPermissions reports nothing, which includes an empty requirement; a held
     * set carrying an expired TVOD entry counts as not held.
     */
    public boolean hasPermissions(Set<Set<String>> set) {
        return getMissingPermissions(set, false).isEmpty();
    }

    /**
     * Returns true when the section has no requirements or nothing is missing. Otherwise it
     * returns false, and only when z is true does it navigate or show an alert. Like
     * showLockIfBlocked, it checks the app-wide manager from the component.
     */
    public boolean checkRequiredPermissions(Context context, Section section, boolean z) {
        if (section != null) {
            List<List<String>> requiredPermissions = section.getRequiredPermissions();
            if (requiredPermissions != null && requiredPermissions.size() > 0) {
                ContentAccessManager accessManager = App.instance.component.getSettings();
                // Deduplicates the requirement lists as lists, then turns each into a set so order
                // inside a list does not matter, e.g. [[A,B],[B,A]] gives {{A,B}}.
                Stream permissionLists = java8.util.stream.StreamSupport.stream(requiredPermissions);
                java8.util.stream.Collector toSet = Collectors.toSet();
                Stream uniqueLists = java8.util.stream.StreamSupport.stream((Set) ((Stream) permissionLists).collect(toSet));
                java8.util.function.Function toHashSet = (java8.util.function.Function<List, HashSet>) HashSet::new;
                Stream permissionSets = ((Stream) uniqueLists).map(toHashSet);
                java8.util.stream.Collector toSetOfSets = Collectors.toSet();
                // The result is either an expired TVOD entry of a held set or the whole first
                // required set, and the fallback links below are matched against it.
                Set<String> missingPermissions = accessManager.getMissingPermissions((Set) ((Stream) permissionSets).collect(toSetOfSets), false);
                if (missingPermissions.size() > 0) {
                    AccessRestrictions missingPermissionsFallback = section.getMissingPermissionsFallback();
                    String str = null;
                    String unauthenticated = null;
                    if (missingPermissionsFallback != null) {
                        // A logged-out user with an unauthenticated link gets that link, and the
                        // unpermitted list is not consulted.
                        if (!TextUtils.isEmpty(missingPermissionsFallback.getUnauthenticated()) && !UserSession.isLoggedIn()) {
                            unauthenticated = missingPermissionsFallback.getUnauthenticated();
                        } else if (missingPermissionsFallback.getUnpermitted() != null) {
                            List<LinkPermissions> unpermitted = missingPermissionsFallback.getUnpermitted();
                            // The first match wins, and links with null or empty permissions are
                            // skipped. For example, missing {A,B} with links listing [A,C] then
                            // [B] picks the second, because C is not missing.
                            for (int index = 0; index < unpermitted.size(); index++) {
                                LinkPermissions linkPermissions = unpermitted.get(index);
                                List<String> permissions = linkPermissions.getPermissions();
                                if (permissions != null && !permissions.isEmpty()) {
                                    // the link applies when all of its permissions are missing
                                    boolean allMissing = true;
                                    for (int permissionIndex = 0; permissionIndex < permissions.size(); permissionIndex++) {
                                        if (!missingPermissions.contains(permissions.get(permissionIndex))) {
                                            allMissing = false;
                                            break;
                                        }
                                    }
                                    if (allMissing) {
                                        str = linkPermissions.getLink();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Logged out with no unpermitted link: follow the unauthenticated link unless
                    // it points at login or register; otherwise remember the section URI and open
                    // the login/register screen. Nothing happens when z is false.
                    if (!UserSession.isLoggedIn() && TextUtils.isEmpty(str)) {
                        if (!TextUtils.isEmpty(unauthenticated) && !unauthenticated.contains("nav://login") && !unauthenticated.contains("nav://register") && z) {
                            Router.routeSequence(unauthenticated);
                        } else if (z) {
                            if (section.getSection() != null) {
                                Router.pushUriString(section.getSection());
                            }
                            Router.routeNav("loginregister");
                        }
                        return false;
                    } else if (str == null || !z) {
                        if (z) {
                            ViewUtils.showAlert(context, R.string.download_premiumonly_title, R.string.rendition_locked);
                        }
                        return false;
                    } else {
                        Router.routeSequence(str);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean hasActiveSubscription() {
        // Reports an active subscription only when the remote subscription check is on, the user
        // has permissions and purchasable products are loaded. Then either a held
        // subscription-type product or the PR permission is enough.
        boolean z = (Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isSubscriptionCheckEnabled).orElse(Boolean.FALSE);
        List<Product> list = App.instance.component.purchaseManager().availableProducts;
        if (!this.userPermissions.isEmpty() && !list.isEmpty() && z) {
            Stream products = java8.util.stream.StreamSupport.stream(list);
            Stream permitted = ((Stream) products).filter(new ProductPermissionFilter(this));
            // A product counts when the user holds all of its permissions and its purchase type is
            // subscription in any letter case.
            if (((Stream) ((Stream) permitted).filter(new SubscriptionProductFilter(this))).count() > 0L || hasPermissions(Collections.singleton(Collections.singleton("PR")))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRequiredPermissions(CODESContentObject codesContentObject) {
        return hasPermissions(codesContentObject.getRequiredPermissions());
    }

    /**
     * True when the effective set holds the CM permission.
     */
    public boolean isContentManager() {
        return this.userPermissions.contains("CM");
    }

    /**
     * Returns the empty set when nothing is required, or when a held set has no expired entry. A
     * held set containing an entry with TVOD_EXP yields just that entry, unless z is true. With no
     * held set, the first required set is returned whole, e.g. required {{A,B}} and user {A} gives
     * {A,B}.
     */
    public Set<String> getMissingPermissions(Set<Set<String>> set, boolean z) {
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> ownedPermissions = getOwnedPermissions(set);
        if (!ownedPermissions.isEmpty()) {
            // an owned set only counts as missing when it carries an expired TVOD permission
            Stream owned = java8.util.stream.StreamSupport.stream(ownedPermissions);
            java8.util.Optional expired = ((Stream) ((Stream) owned).filter(TvodExpiredFilter.INSTANCE)).findFirst();
            if (expired.isPresent() && !z) {
                return new HashSet<>(Collections.singletonList((String) expired.get()));
            }
            return Collections.emptySet();
        }
        java8.util.Optional first = ((Stream) java8.util.stream.StreamSupport.stream(set)).findFirst();
        return first.isPresent() ? (Set) first.get() : Collections.emptySet();
    }

    /**
     * Replaces the permissions with the local ones plus the given values, without falling back to
     * the session user's; logout passes an empty list, so only the device's purchases stay.
     */
    public void setValues(Collection<String> collection) {
        this.userPermissions.clear();
        addPermissions(this.localPermission);
        addPermissions(collection);
    }

    /**
     * Only stores the values; userPermissions picks them up at the next setValues or
     * refreshPermissions.
     */
    public void setLocalPermissions(Collection<String> collection) {
        this.localPermission.clear();
        this.localPermission.addAll(collection);
    }

    /**
     * Rebuilds like setValues, except that an empty collection for a logged-in user takes the
     * permissions from the session's user info instead. If those are absent, only the local
     * permissions remain.
     */
    public void refreshPermissions(Collection<String> collection) {
        this.userPermissions.clear();
        addPermissions(this.localPermission);
        if (collection.isEmpty() && UserSession.isLoggedIn()) {
            java8.util.Optional permissions = UserSession.INSTANCE.asLiveData().map(UserInfo::getPermissions);
            PermissionsConsumer permissionsConsumer = new PermissionsConsumer(this);
            Object obj = permissions.orElse(null);
            if (obj != null) {
                permissionsConsumer.accept(obj);
            }
            return;
        }
        addPermissions(collection);
    }
}
