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
import app.core.content.config.AppConfig;
import app.config.LinkPermissions;
import app.config.RemoteConfig;
import app.config.Section;
import app.deeplink.Router;
import app.core.event.PermissionsChangedEvent;
import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.core.ui.common.ViewUtils;

import j.a.j0.n_2;
import j.a.k0.b2;
import j.a.k0.d0;
import j.a.k0.n2;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import r.c.a.c;

/**
 * Keeps the user's permissions, rebuilt from the local permissions plus the server or session
 * permissions on each refresh.
 */
public final class ContentAccessManager {
    private final Set<String> localPermission = new HashSet<>();
    private final Set<String> userPermissions = new HashSet<>();

    /**
     * Drops the bare "TVOD" permission, so a plain TVOD grant never unlocks content on its own.
     */
    public static List<String> withoutTvod(Collection<String> collection) {
        n2 stream = i.c.y.a.D1(collection);
        n2 filtered = ((b2) stream).b(NonTvodFilter.INSTANCE);
        j.a.k0.i_2 collector = d0.c();
        return (List) ((b2) filtered).g(collector);
    }

    /**
     * Returns true when playback must stop, after showing the reason and logging a lock event.
     * Checks run in order: detail view, availability window, completed state, level, permissions.
     */
    public static boolean showLockIfBlocked(Context context, CODESContentObject codesContentObject) {
        Set<Set<String>> requiredPermissions = codesContentObject.getRequiredPermissions();
        boolean opensDetailView;
        if (context instanceof CODESMainActivity) {
            CODESMainActivity mainActivity = (CODESMainActivity) context;
            j.a.t_2 serviceStream = ConfigLoader.serviceStream();
            boolean assetsShown = mainActivity.isFragmentShown("BaseAssetsFragment");
            boolean videoDetailEnabled = (Boolean) serviceStream.f((j.a.j0.g_2<RemoteConfig, Boolean>) RemoteConfig::isVideoDetailViewEnabled).j(Boolean.FALSE);
            boolean episodeDetailEnabled = (Boolean) serviceStream.f((j.a.j0.g_2<RemoteConfig, Boolean>) RemoteConfig::isEpisodeDetailViewEnabled).j(Boolean.FALSE);
            boolean detailShown = mainActivity.isDetailShown();
            boolean detailDisabled;
            boolean networkUrl;
            // Only videos with a network playback URL can open a detail view instead.
            if (codesContentObject instanceof Video) {
                detailDisabled = codesContentObject.isDetailDisabled();
                Video video = (Video) codesContentObject;
                // Linear videos never open a detail view while free-to-play access is limited.
                if (video.checkVideoType("linear") && FreeToPlaySession.INSTANCE.isAccessLimited()) {
                    detailDisabled = true;
                }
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
        // -1 means no start or end bound is set.
        long currentTimeMillis = System.currentTimeMillis();
        long availabilityStartDateMillis = codesContentObject.getAvailabilityStartDateMillis();
        long availabilityEndDateMillis = codesContentObject.getAvailabilityEndDateMillis();
        String warning;
        if (availabilityStartDateMillis != -1 && currentTimeMillis < availabilityStartDateMillis) {
            warning = context.getString(R.string.warning_content_upcoming, new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(Long.valueOf(availabilityStartDateMillis)));
        } else if (availabilityEndDateMillis != -1 && currentTimeMillis > availabilityEndDateMillis) {
            warning = context.getString(R.string.warning_content_expired, new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(Long.valueOf(availabilityEndDateMillis)));
        } else {
            warning = null;
        }
        // The availability window is checked before permissions, so even entitled users are
        // stopped outside it.
        if (!TextUtils.isEmpty(warning)) {
            ViewUtils.showToast(context, warning, 0);
            long alertTimeMillis = System.currentTimeMillis();
            long alertStartMillis = codesContentObject.getAvailabilityStartDateMillis();
            long alertEndMillis = codesContentObject.getAvailabilityEndDateMillis();
            // The time is read again here, so at a window boundary the reason can become 0 even
            // though a warning was shown.
            sendLockedAlert(context, false, requiredPermissions, alertStartMillis != -1 && alertTimeMillis < alertStartMillis ? R.string.event_value_not_yet_available : alertEndMillis != -1 && alertTimeMillis > alertEndMillis ? R.string.event_value_expired : 0);
            return true;
        }
        if ((Boolean) ConfigLoader.serviceStream().f(RemoteConfig::isContentStateLockEnabled).j(Boolean.FALSE) && (Boolean) codesContentObject.getGamification().f(Gamification::lockedState).j(Boolean.FALSE)) {
            ViewUtils.showResourceToast(context, R.string.content_completed);
            sendLockedAlert(context, false, requiredPermissions, R.string.event_value_completed);
            return true;
        }
        boolean levelsEnabled = (Boolean) ConfigLoader.configStream().f(AppConfig::isGamificationEnabled).j(Boolean.FALSE);
        boolean levelLockDisabled = (Boolean) ConfigLoader.serviceStream().f(RemoteConfig::isContentLevelLockDisabled).j(Boolean.FALSE);
        if (levelsEnabled && !levelLockDisabled) {
            // A missing level defaults to TRUE here, so content without a level is never
            // level-locked.
            if (!(Boolean) j.a.t_2.h(codesContentObject).b(CODESContentObject::getGamification).f(Gamification::getLevel).f(Level::getValue).f(StringToInt.INSTANCE).f(UserLevelCheck.INSTANCE).j(Boolean.TRUE)) {
                ViewUtils.showResourceToast(context, R.string.play_lower_level);
                sendLockedAlert(context, false, requiredPermissions, R.string.event_value_level);
                return true;
            }
        }
        // Entitled users pass; the event is still logged as unlocked.
        if (App.instance.component.accessManager().hasPermissions(requiredPermissions)) {
            sendLockedAlert(context, false, requiredPermissions, R.string.event_value_unlocked);
            return false;
        }
        sendLockedAlert(context, true, requiredPermissions, R.string.event_value_permissions);
        // The cue is always empty, so this branch always falls through to the unlock request.
        j.a.t_2 cue = j.a.t_2.h(null);
        MediaUnlockRunnable mediaUnlockRunnable = new MediaUnlockRunnable(codesContentObject);
        Object obj = cue.a;
        if (obj != null) {
            Router.routeObject((Cue) obj);
        } else {
            mediaUnlockRunnable.run();
        }
        return true;
    }

    /**
     * A null context skips the event, since every label comes from string resources.
     */
    public static void sendLockedAlert(Context context, boolean locked, Set<Set<String>> requiredPermissions, int reasonResId) {
        if (context == null) {
            return;
        }
        EventSink eventSink = App.instance.component.eventSink();
        Map map = i.c.y.a.Z0(context.getString(R.string.event_key_lock_state),
                locked ? context.getString(R.string.event_value_locked) : context.getString(R.string.event_value_unlocked),
                context.getString(R.string.event_key_required_permissions), requiredPermissions.toString(),
                context.getString(R.string.event_key_reason), context.getString(reasonResId));
        ((FirebaseTracker) eventSink).trackEvent(R.string.event_content_locked_alert, map);
    }

    /**
     * Every addition posts a change event, even when nothing new was added.
     */
    public void addPermissions(Collection<String> collection) {
        this.userPermissions.addAll(withoutTvod(collection));
        c.b().g(new PermissionsChangedEvent());
    }

    /**
     * Joins the first fully held alternative with commas, for example "A,B"; it is empty when none
     * is held.
     */
    public String missingPermissionsString(Set<Set<String>> set) {
        n2 stream = i.c.y.a.D1(getOwnedPermissions(set));
        j.a.k0.i_2 joining = d0.b(",");
        return (String) ((b2) stream).g(joining);
    }

    public j.a.t_2<Set<String>> getUserPermissions() {
        return j.a.t_2.h(this.userPermissions);
    }

    /**
     * Alternatives are ORed, their members ANDed: {{A,B},{C}} with user {C} returns {C}.
     */
    public Set<String> getOwnedPermissions(Set<Set<String>> set) {
        n2 stream = i.c.y.a.D1(set);
        // first required permission set that the user fully holds
        n_2 ownedFilter = (n_2<Set>) this.userPermissions::containsAll;
        return (Set) ((b2) ((b2) stream).b(ownedFilter)).c().j(Collections.emptySet());
    }

    /**
     * An empty requirement always passes.
     */
    public boolean hasPermissions(Set<Set<String>> set) {
        return getMissingPermissions(set, false).isEmpty();
    }

    /**
     * Returns true when the section may open. Otherwise it routes to login, a fallback link or an
     * alert, and returns false.
     */
    public boolean checkRequiredPermissions(Context context, Section section, boolean z) {
        if (section != null) {
            List<List<String>> requiredPermissions = section.getRequiredPermissions();
            if (requiredPermissions != null && requiredPermissions.size() > 0) {
                ContentAccessManager accessManager = App.instance.component.accessManager();
                n2 permissionLists = i.c.y.a.D1(requiredPermissions);
                j.a.k0.i_2 toSet = d0.f();
                // Duplicate permission lists collapse before they become sets.
                n2 uniqueLists = i.c.y.a.D1((Set) ((b2) permissionLists).g(toSet));
                j.a.j0.g_2 toHashSet = (j.a.j0.g_2<List, HashSet>) HashSet::new;
                n2 permissionSets = ((b2) uniqueLists).d(toHashSet);
                j.a.k0.i_2 toSetOfSets = d0.f();
                Set<String> missingPermissions = accessManager.getMissingPermissions((Set) ((b2) permissionSets).g(toSetOfSets), false);
                if (missingPermissions.size() > 0) {
                    AccessRestrictions missingPermissionsFallback = section.getMissingPermissionsFallback();
                    String str = null;
                    String unauthenticated = null;
                    if (missingPermissionsFallback != null) {
                        // The unauthenticated link is used only for signed-out users; otherwise
                        // the first unpermitted link is searched.
                        if (!TextUtils.isEmpty(missingPermissionsFallback.getUnauthenticated()) && !UserSession.isLoggedIn()) {
                            unauthenticated = missingPermissionsFallback.getUnauthenticated();
                        } else if (missingPermissionsFallback.getUnpermitted() != null) {
                            List<LinkPermissions> unpermitted = missingPermissionsFallback.getUnpermitted();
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
                    if (!UserSession.isLoggedIn() && TextUtils.isEmpty(str)) {
                        // Login or register links are skipped here, so the generic login flow
                        // below handles them and keeps the section to return to.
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

    /**
     * Needs the remote check enabled, some permissions and a non-empty catalog. Then a held
     * subscription product or the "PR" permission counts.
     */
    public boolean hasActiveSubscription() {
        boolean z = (Boolean) ConfigLoader.serviceStream().f(RemoteConfig::isSubscriptionCheckEnabled).j(Boolean.FALSE);
        List<Product> list = App.instance.component.productCatalog().products;
        if (!this.userPermissions.isEmpty() && !list.isEmpty() && z) {
            n2 products = i.c.y.a.D1(list);
            n2 permitted = ((b2) products).b(new ProductPermissionFilter(this));
            if (((b2) ((b2) permitted).b(new SubscriptionProductFilter(this))).C() > 0L || hasPermissions(Collections.singleton(Collections.singleton("PR")))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRequiredPermissions(CODESContentObject codesContentObject) {
        return hasPermissions(codesContentObject.getRequiredPermissions());
    }

    public boolean isContentManager() {
        return this.userPermissions.contains("CM");
    }

    /**
     * Returns the permissions blocking access, empty when the user may proceed.
     */
    public Set<String> getMissingPermissions(Set<Set<String>> set, boolean z) {
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> ownedPermissions = getOwnedPermissions(set);
        if (!ownedPermissions.isEmpty()) {
            // an owned set only counts as missing when it carries an expired TVOD permission
            n2 owned = i.c.y.a.D1(ownedPermissions);
            // A held alternative with an expired TVOD permission still blocks, unless z is true.
            j.a.t_2 expired = ((b2) ((b2) owned).b(TvodExpiredFilter.INSTANCE)).c();
            if (expired.e() && !z) {
                // Only the first expired permission is reported.
                return new HashSet<>(Collections.singletonList((String) expired.c()));
            }
            return Collections.emptySet();
        }
        // With nothing held, the first alternative is reported as missing.
        j.a.t_2 first = ((b2) i.c.y.a.D1(set)).c();
        return first.e() ? (Set) first.c() : Collections.emptySet();
    }

    public void setLocalPermissions(Collection<String> collection) {
        this.localPermission.clear();
        this.localPermission.addAll(collection);
    }

    /**
     * Local permissions are always re-added first. An empty input falls back to the signed-in
     * user's own permissions.
     */
    public void refreshPermissions(Collection<String> collection) {
        this.userPermissions.clear();
        addPermissions(this.localPermission);
        if (collection.isEmpty() && UserSession.isLoggedIn()) {
            j.a.t_2 permissions = UserSession.INSTANCE.user().f(UserInfo::getPermissions);
            PermissionsConsumer permissionsConsumer = new PermissionsConsumer(this);
            Object obj = permissions.a;
            if (obj != null) {
                permissionsConsumer.accept(obj);
            }
            return;
        }
        addPermissions(collection);
    }
}
