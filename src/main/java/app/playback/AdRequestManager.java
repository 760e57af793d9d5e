package app.playback;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.estrellatv.R;
import com.google.gson.Gson;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.VAST;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;
import com.prinorix.entity.cues.additional.PollSubmission;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.cues.ad.AdPackage;
import com.prinorix.entity.cues.ad.AdVast;
import com.prinorix.entity.cues.ad.VastPackage;
import com.prinorix.entity.defines.AdEvent;
import com.prinorix.network.content.CueSetContent;
import com.prinorix.network.content.VoteContent;
import com.prinorix.network.exception.DataRequestException;

import ads.playback.AdsCueManager;
import app.ads.nonce.AdNonceManager;
import app.bootstrap.AppConstants;
import app.config.RequestSpec;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.ResponseResult;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.playback.access.UserSession;
import app.playback.presenter.PlaybackPresenter;
import app.xml.XmlConverter;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The cue session of the content that plays. It loads the content's cue set ("get_cues"), keeps the
 * cues grouped by break ("pre_roll", "post_roll" and one group per mid-roll time), resolves the VAST
 * packages of each cue (following wrappers, with a PAL nonce when enabled), tells the session
 * listener which cues are due as the position moves, and reports ad tracking, VAST fills and poll
 * votes. The static helpers tell whether a video plays with ads.
 */
public class AdRequestManager {

    /**
     * Group keys of the breaks before and after the content; mid-roll groups are keyed by their
     * seek time in tens of milliseconds, as {@link CueSetContent.CueRolls#getMidRollMap()} gives.
     */
    public static final String PRE_ROLL = "pre_roll";
    public static final String POST_ROLL = "post_roll";

    /**
     * The player side of a cue session (the ads cue manager).
     */
    public interface PlaybackSessionListener {
        void onCuesLoaded(boolean autoStart, List<Cue> cues);

        void onCuesAdded(List<Cue> cues);

        void onCuesUpdated(List<Cue> cues);

        void onDeeplink(Intent deeplink);

        void onCueComplete();

        void onSessionEnded();

        void onCuesReady();

        void onAllCuesCompleted();

        void onSessionStarted();
    }

    /**
     * Told when the VAST packages of a cue are resolved; false when none gave an ad.
     */
    public interface SuccessCallback {
        void onFinished(boolean complete);
    }

    /**
     * Takes the ad tag URL once its macros (the PAL nonce) are filled in.
     */
    public interface ErrorCallback {
        void deliver(String adId, String url, Cue cue, int breakPosition, SuccessCallback callback);
    }

    /**
     * Told when the VAST packages of the given cue groups are resolved.
     */
    public interface ResultListener {
        void onPackagesReady(List<String> packages, boolean complete);
    }

    /**
     * Takes a VAST reply in its JSON form.
     */
    public interface ResultCallback {
        void onResult(JsonMap entries);
    }

    /**
     * Told when every wrapper of a VAST document has been followed.
     */
    public interface VastCallback {
        void onVastResolved(boolean complete);
    }

    /**
     * Told when an ad tracking request fails.
     */
    public interface Listener {
        void onRequestFailed(Throwable error);
    }

    /**
     * The ad server's replies arrive on the HTTP client's threads; the cues run on the main one.
     */
    public final Handler mainThread = new Handler(Looper.getMainLooper());

    public final Gson jsonParser = new Gson();
    /**
     * Wrapper requests sent and not yet answered.
     */
    public int pendingCount;
    public Optional<PlaybackSessionListener> sessionListener = Optional.empty();
    public Listener listener;
    public VAST currentVast;
    public Video video;
    public boolean autoStart;
    public boolean nonceEnabled;
    public long lastPosition = -1L;
    public final Map<String, List<Cue>> cueGroups = new LinkedHashMap<>();
    /**
     * Cues whose VAST packages gave no ad; they are not started.
     */
    public final Set<Cue> blockedCues = new HashSet<>();
    public final Map<ResultListener, AtomicInteger> pendingPackages = new LinkedHashMap<>();

    // region :: static helpers

    /**
     * A video plays with ads when it has cues and the user is not premium.
     */
    public static boolean requiresAds(Video video) {
        return video != null && video.hasCues() && !UserSession.isPremium();
    }

    public static boolean isLinearVideo(Video video) {
        return video != null && LinearVideoPredicate.INSTANCE.test(video);
    }

    /**
     * Shows the play icon on a video the user may open, and the lock icon on one that needs
     * permissions the user lacks. With {@code visible} true the button of a playable video is
     * shown, with false it keeps the visibility its screen gave it (a list shows it once the
     * video can play); with {@code showLock} false it is hidden for locked ones.
     */
    public static void updatePlayButton(Video video, ImageView button, boolean visible, boolean showLock) {
        if (button == null) {
            return;
        }
        boolean locked = video != null && !App.instance.component.getSettings().hasRequiredPermissions(video);
        if (locked) {
            button.setImageResource(R.drawable.ic_lock);
            button.setVisibility(showLock ? android.view.View.VISIBLE : android.view.View.GONE);
        } else {
            button.setImageResource(R.drawable.ic_video_play);
            if (visible) {
                button.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * Reads one VAST reply for a cue: a wrapper gives a VAST holding only its wrapper URL and
     * tracking, an inline ad gives the full VAST, which is stored on the cue (after the tracking of
     * the wrappers it came through) and reported as filled. A reply without an ad gives null.
     */
    public static List<VAST> parseVastResponse(AdRequestManager manager, String pageUrl, JsonMap entries, Cue cue,
                                               int attempt, SuccessCallback callback) {
        JsonMap root = object(entries, "VAST");
        JsonMap adNode = root != null ? first(root.get("Ad")) : null;
        if (adNode == null || cue == null) {
            return null;
        }
        Ad ad = attempt < cue.getPackages().size() ? (Ad) cue.getPackages().get(attempt) : null;
        AdPackage adPackage = ad != null ? ad.getFirstPackage() : null;

        VAST vast = new VAST();
        vast.mPingbackKey = adPackage != null ? adPackage.getPingBackKey() : null;
        vast.mService = adPackage instanceof VastPackage ? ((VastPackage) adPackage).getService() : null;
        vast.mVastConfigUrl = pageUrl;
        vast.mPosition = manager != null ? manager.rollOf(cue) : vast.mPosition;

        JsonMap wrapper = object(adNode, "Wrapper");
        JsonMap body = wrapper != null ? wrapper : object(adNode, "InLine");
        if (body == null) {
            return null;
        }
        vast.mAdTitle = text(body.get("AdTitle"));
        vast.mVastAdSystem = text(body.get("AdSystem"));
        addTexts(vast.mImpressionURLs, body.get("Impression"));
        JsonMap extensions = object(body, "Extensions");
        // The extensions are kept as a JSON array in plain form (attributes as fields, text as
        // "content"), which the OM session reads its verification scripts from.
        vast.mExtensions = extensions != null ? plain(new JsonArray(all(extensions.get("Extension")))).toString() : null;

        for (JsonMap creative : all(get(object(body, "Creatives"), "Creative"))) {
            JsonMap linear = object(creative, "Linear");
            if (linear == null) {
                continue;
            }
            String duration = text(linear.get("Duration"));
            if (duration != null) {
                vast.mDuration = String.valueOf(parseDuration(duration));
            }
            vast.mAdParameters = text(linear.get("AdParameters"));
            for (JsonMap tracking : all(get(object(linear, "TrackingEvents"), "Tracking"))) {
                addTracking(vast, tracking);
            }
            JsonMap clicks = object(linear, "VideoClicks");
            if (clicks != null) {
                vast.mClickUrl = text(clicks.get("ClickThrough"));
                addTexts(vast.mClickThroughURLs, clicks.get("ClickTracking"));
            }
            JsonMap media = first(get(object(linear, "MediaFiles"), "MediaFile"));
            if (media != null) {
                vast.mCreativeURL = text(media);
                vast.mDelivery = media.has("_delivery") ? String.valueOf(media.get("_delivery")) : vast.mDelivery;
                vast.mVideoWidth = media.has("_width") ? String.valueOf(media.get("_width")) : vast.mVideoWidth;
                vast.mVideoHeight = media.has("_height") ? String.valueOf(media.get("_height")) : vast.mVideoHeight;
            }
        }

        if (wrapper != null) {
            vast.mWrapperURL = text(wrapper.get("VASTAdTagURI"));
            return Collections.singletonList(vast);
        }

        // The ad the document describes: its media, length in seconds, size, click-through and
        // place in the ad pod, with the cue's package it was asked for.
        AdVast parsed = new AdVast();
        parsed.setUrl(vast.mCreativeURL);
        parsed.setDuration(vast.mDuration);
        parsed.setWidth(vast.mVideoWidth);
        parsed.setHeight(vast.mVideoHeight);
        parsed.setDelivery(vast.mDelivery);
        parsed.setClickUrl(vast.mClickUrl);
        Object sequence = adNode.get("_sequence");
        parsed.setAdIndex(sequence != null ? Integer.valueOf(String.valueOf(sequence)) : ad != null ? ad.getAdIndex() : null);
        if (adPackage instanceof VastPackage) {
            parsed.setVastPackages(Collections.singletonList((VastPackage) adPackage));
        }
        vast.mParsedAd = parsed;
        // The cue's ad links where its VAST clicks through, unless it names a link of its own.
        if (ad != null && TextUtils.isEmpty(ad.getClickUrl())) {
            ad.setClickUrl(vast.mClickUrl);
        }

        // The wrappers this ad came through left their tracking on the cue; it is kept in front.
        List<VAST> previous = cue.getVastAds();
        if (previous != null && !previous.isEmpty() && previous.get(0) != null) {
            mergeTracking(previous.get(0), vast);
        }
        List<VAST> ads = Collections.singletonList(vast);
        cue.setVastAds(ads);
        if (manager != null) {
            manager.blockedCues.remove(cue);
        }
        if (manager != null && manager.video != null) {
            new VastFillEvent(vast.mPingbackKey, true, ads).accept(manager.video);
        }
        if (callback != null) {
            callback.onFinished(true);
        }
        return ads;
    }

    /**
     * Puts the document a wrapper led to in place of the wrapper in the parser's document, then
     * tells the callback.
     */
    public static void processWrapper(AdRequestManager manager, JsonMap wrapper, JsonMap parser, VastCallback callback) {
        JsonMap root = object(wrapper, "VAST");
        if (root != null && first(root.get("Ad")) != null) {
            parser.map.clear();
            parser.map.putAll(wrapper.map);
        }
        if (manager.pendingCount > 0) {
            manager.pendingCount--;
        }
        manager.notifyCallback(callback);
    }

    // endregion

    // region :: session

    /**
     * Starts the cue session of the content in the data store: its cue set is requested and the
     * listener gets the pre-roll cues once their ads are resolved.
     */
    public void requestAds(PlaybackSessionListener listener, boolean autoStart) {
        reset();
        this.sessionListener = Optional.ofNullable(listener);
        this.autoStart = autoStart;
        // The cue manager is handed its content at once; the data store only posts it to the main
        // thread.
        CODESContentObject content = listener instanceof AdsCueManager ? ((AdsCueManager) listener).contentObject
                : App.instance.component.getDataStore().getPlaybackItem().getValue();
        this.video = content instanceof Video ? (Video) content : null;
        loadCueSet(false);
    }

    /**
     * Requests the cue set again, for example after a purchase changed which ads apply; the cues
     * then replace those held.
     */
    public void refresh() {
        loadCueSet(true);
    }

    public void loadCueSet(boolean refresh) {
        if (video == null) {
            sessionListener.ifPresent(new CueListLoader(this, Collections.<String>emptyList()));
            return;
        }
        ContentRequestService service = App.instance.component.router;
        RequestSpec spec = service.requestFactory.createSpec("get_cues");
        ApiRequest request = service.requestExecutor.newRequest(spec);
        request.params.put("id", video.getId());
        request.params.put("type", video.getType());
        service.dispatchRequest("get_cues", request,
                new ContentCallback<>(CueSetContent.class, new FillRefreshCallback(this, refresh), spec));
    }

    /**
     * A cue set that fails to load counts as an empty one, so content plays.
     */
    public void handleResponse(ResponseResult result, boolean refresh) {
        CueSetContent content;
        try {
            content = (CueSetContent) result.getOrThrow();
        } catch (DataRequestException e) {
            timber.log.Timber.w(e, "cues not loaded");
            content = new CueSetContent();
        }
        sessionListener.ifPresent(new CueSetConsumer(this, content, refresh));
    }

    /**
     * Replaces (or adds to) the held cue groups, resolves the ads of every group and then tells
     * the listener about the pre-roll: refreshed cues through the refresh callbacks.
     */
    public void applyCueSet(CueSetContent cueSet, final boolean replace, PlaybackSessionListener listener) {
        if (replace) {
            cueGroups.clear();
            blockedCues.clear();
        }
        CueSetContent.CueRolls rolls = cueSet.getRolls();
        if (rolls != null) {
            addGroup(PRE_ROLL, rolls.getPreRoll());
            for (Map.Entry<Long, List<Cue>> entry : rolls.getMidRollMap().entrySet()) {
                addGroup(String.valueOf(entry.getKey()), entry.getValue());
            }
            addGroup(POST_ROLL, rolls.getPostRoll());
        }
        loadPackages(new ArrayList<>(cueGroups.keySet()), new ResultListener() {
            @Override
            public void onPackagesReady(List<String> packages, boolean complete) {
                List<String> preRoll = Collections.singletonList(PRE_ROLL);
                sessionListener.ifPresent(replace ? new CueListRefresher(AdRequestManager.this, preRoll)
                        : new CueListLoader(AdRequestManager.this, preRoll));
            }
        });
    }

    private void addGroup(String key, List<Cue> cues) {
        if (cues == null || cues.isEmpty()) {
            return;
        }
        List<Cue> group = cueGroups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            cueGroups.put(key, group);
        }
        group.addAll(cues);
    }

    /**
     * The cues of the given groups that may play now: present, with iterations left, not skipped
     * for a premium user, not blocked and, for VAST cues, with a parsed ad.
     */
    public List<Cue> findCues(List<String> packages) {
        List<Cue> cues = new ArrayList<>();
        for (String key : packages) {
            List<Cue> group = cueGroups.get(key);
            if (group != null) {
                cues.addAll(group);
            }
        }
        return StreamSupport.stream(cues)
                .filter(NonNullCuePredicate.INSTANCE)
                .filter(RepeatingCuePredicate.INSTANCE)
                .filter(new PremiumCuePredicate(UserSession.isPremium()))
                .filter(cue -> new BlockedCuePredicate(this).test(cue))
                .filter(ValidVastPredicate.INSTANCE)
                .collect(Collectors.<Cue>toList());
    }

    /**
     * Gives the listener the cues of the groups that are due, counting one iteration off each.
     */
    public void insertCues(List<String> packages, PlaybackSessionListener listener) {
        List<Cue> cues = StreamSupport.stream(findCues(packages))
                .map(IterationDecrementer.INSTANCE)
                .collect(Collectors.<Cue>toList());
        if (!cues.isEmpty()) {
            listener.onCuesAdded(cues);
        }
    }

    public boolean isBlocked(Cue cue) {
        return blockedCues.contains(cue);
    }

    /**
     * Every cue of the session.
     */
    public Stream<Cue> getCues() {
        List<Cue> cues = new ArrayList<>();
        for (List<Cue> group : cueGroups.values()) {
            cues.addAll(group);
        }
        return StreamSupport.stream(cues);
    }

    /**
     * The loop cues of the session, whose marks the player's seek bar shows.
     */
    @SuppressWarnings("unchecked")
    public Stream<Loop> getLoops() {
        return (Stream<Loop>) getCues().filter(LoopCuePredicate.INSTANCE).map(LoopCastMapper.INSTANCE);
    }

    /**
     * The cue groups that hold cues the viewer interacts with.
     */
    public Stream<Map.Entry<String, List<Cue>>> getAdStream() {
        return StreamSupport.stream(new ArrayList<>(cueGroups.entrySet()))
                .filter(new PositiveDurationEntryPredicate(this));
    }

    /**
     * Content starts at the given position: earlier mid-roll breaks are passed, except the last
     * one at or before it, which is due again so a resumed video still shows its break.
     */
    public void onContentStarted(long position) {
        sessionListener.ifPresent(PlaybackStartAction.INSTANCE);
        Long lastBreak = StreamSupport.stream(midRollKeys())
                .filter(new MaxTimePredicate(position / 10))
                .sorted((a, b) -> DescendingLongComparator.INSTANCE.compare(a, b))
                .findFirst()
                .orElse(null);
        lastPosition = lastBreak != null && lastBreak > 0 ? lastBreak * 10 - 1 : position;
        Optional.of(position).ifPresent(new PositionConsumer(this));
    }

    /**
     * True when a cue that holds the content back is due between the last position and this one.
     */
    public boolean isCuePoint(long position) {
        for (String key : dueKeys(position)) {
            if (StreamSupport.stream(findCues(Collections.singletonList(key))).anyMatch(ActiveCuePredicate.INSTANCE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the listener, on the main thread, the mid-roll cues whose time was passed since the
     * last position (which the player reports from its own thread). A seek backwards only moves
     * the position.
     */
    public void onPosition(Long position) {
        List<String> due = position > lastPosition ? dueKeys(position) : Collections.<String>emptyList();
        lastPosition = position;
        if (!due.isEmpty()) {
            mainThread.post(() -> sessionListener.ifPresent(new CueInsertConsumer(this, due)));
        }
    }

    private List<String> dueKeys(long position) {
        List<String> keys = new ArrayList<>();
        for (Long key : midRollKeys()) {
            long time = key * 10;
            if (time > lastPosition && time <= position) {
                keys.add(String.valueOf(key));
            }
        }
        return keys;
    }

    private List<Long> midRollKeys() {
        List<Long> keys = new ArrayList<>();
        for (String key : cueGroups.keySet()) {
            if (!PRE_ROLL.equals(key) && !POST_ROLL.equals(key)) {
                keys.add(Long.parseLong(key));
            }
        }
        return keys;
    }

    /**
     * Hands the result of an activity the session started (a cue's link) to the listener.
     */
    public void onActivityResult(int requestCode, Intent data, PlaybackSessionListener listener) {
        if (data != null) {
            listener.onDeeplink(data);
        }
    }

    /**
     * Tells the listener the cue it ran is done, and when no cue of the session is left, that all
     * are. An ad cue that ran to its end is reported as watched in full.
     */
    public void notifyListener(PlaybackSessionListener listener) {
        Cue cue = listener instanceof AdsCueManager ? ((AdsCueManager) listener).firstBlockingCue() : null;
        if (cue != null && "ad".equals(cue.getCueType())) {
            ((AdsCueManager) listener).sendAdPing(AdEvent.WATCHED_FULL);
        }
        currentVast = null;
        listener.onCueComplete();
        if (!getCues().anyMatch(RepeatingCuePredicate.INSTANCE)) {
            listener.onAllCuesCompleted();
        }
    }

    /**
     * The current ad's media played to its end: its VAST complete trackers are pinged.
     */
    public void markEnded() {
        if (currentVast != null) {
            sendTrackingUrls(currentVast.mCompleteURLs, "Complete");
        }
    }

    /**
     * The cue that played the ad is done: the session's listener hears it and goes on.
     */
    public void markCompleted() {
        sessionListener.ifPresent(this::notifyListener);
    }

    /**
     * Ends the session: the listener is released and every cue, ad and position is dropped.
     */
    public void reset() {
        sessionListener.ifPresent(ReleaseConsumer.INSTANCE);
        sessionListener = Optional.empty();
        cueGroups.clear();
        blockedCues.clear();
        pendingPackages.clear();
        pendingCount = 0;
        currentVast = null;
        nonceEnabled = false;
        lastPosition = -1L;
    }

    // endregion

    // region :: VAST

    /**
     * Resolves the VAST packages of the cues of the given groups; the listener hears once all are
     * done, with false when any gave no ad.
     */
    public void loadPackages(List<String> packages, ResultListener resultListener) {
        List<Cue> vastCues = new ArrayList<>();
        for (String key : packages) {
            List<Cue> group = cueGroups.get(key);
            if (group != null) {
                for (Cue cue : group) {
                    if (cue != null && cue.isVAST() && !ValidVastPredicate.INSTANCE.test(cue)) {
                        vastCues.add(cue);
                    }
                }
            }
        }
        if (vastCues.isEmpty()) {
            resultListener.onPackagesReady(packages, true);
            return;
        }
        pendingPackages.put(resultListener, new AtomicInteger(vastCues.size()));
        String pageUrl = video != null ? video.getShareUrl() : null;
        for (Cue cue : vastCues) {
            requestNextPackage(pageUrl, cue, 0, new PlaybackCallback(this, packages, resultListener));
        }
    }

    /**
     * One cue's packages are resolved; a cue that gave no ad is blocked and its failed fill
     * reported.
     */
    public void onPackagesLoaded(List<String> packages, ResultListener listener, boolean complete) {
        if (!complete) {
            for (String key : packages) {
                List<Cue> group = cueGroups.get(key);
                if (group != null) {
                    for (Cue cue : group) {
                        if (cue != null && cue.isVAST() && !ValidVastPredicate.INSTANCE.test(cue)) {
                            blockedCues.add(cue);
                        }
                    }
                }
            }
            if (video != null) {
                new VastFillEvent(null, false, null).accept(video);
            }
        }
        AtomicInteger pending = pendingPackages.get(listener);
        if (pending == null || pending.decrementAndGet() <= 0) {
            pendingPackages.remove(listener);
            listener.onPackagesReady(packages, complete);
        }
    }

    /**
     * Requests the VAST of the cue's package at the index, with the PAL nonce put into its tag
     * when PAL is on.
     */
    public void requestNextPackage(String pageUrl, Cue cue, int index, SuccessCallback callback) {
        Object item = index < cue.getPackages().size() ? cue.getPackages().get(index) : null;
        AdPackage adPackage = item instanceof Ad ? ((Ad) item).getFirstPackage() : null;
        String url = adPackage instanceof VastPackage ? ((VastPackage) adPackage).getVastUrl() : null;
        if (TextUtils.isEmpty(url)) {
            if (index + 1 < cue.getPackages().size()) {
                requestNextPackage(pageUrl, cue, index + 1, callback);
            } else {
                callback.onFinished(false);
            }
            return;
        }
        Object nonceProvider = App.instance.component.getAdNonceProvider();
        if (AppConstants.isPalEnabled() && nonceProvider instanceof AdNonceManager) {
            nonceEnabled = true;
            ((AdNonceManager) nonceProvider).generateNonce(pageUrl, url, cue, index, callback, new ErrorCallback() {
                @Override
                public void deliver(String adId, String tagUrl, Cue tagCue, int breakPosition, SuccessCallback successCallback) {
                    fetchVast(adId, tagUrl, tagCue, breakPosition, successCallback);
                }
            });
        } else {
            fetchVast(pageUrl, url, cue, index, callback);
        }
    }

    private void fetchVast(final String pageUrl, String url, final Cue cue, final int index, final SuccessCallback callback) {
        final ResultCallback resultCallback = new VastWrapperCallback(this, pageUrl, new AtomicReference<>(cue),
                new AtomicInteger(index), callback);
        ContentRequestService service = App.instance.component.router;
        service.sendGeneralAsyncRequest(index, url, new ApiCallbacks.ResponseCallback() {
            @Override
            public void onError(int status, String header, String text) {
                timber.log.Timber.i("VAST request failed: %s %s", header, text);
                mainThread.post(() -> resultCallback.onResult(new JsonMap()));
            }

            @Override
            public void onSuccess(int status, String text) {
                String json = XmlConverter.toJson(text).toString().replaceAll("__cdata", "__text");
                mainThread.post(() -> resultCallback.onResult(new JsonMap(json)));
            }
        });
    }

    /**
     * Follows a wrapper URL; the document it leads to is read like the first reply, with the same
     * package index.
     */
    public void requestWrapper(final String pageUrl, String url, final Cue cue, final int attempt, final SuccessCallback callback) {
        pendingCount++;
        final JsonMap document = new JsonMap();
        VastCallback vastCallback = new VastCallback() {
            @Override
            public void onVastResolved(boolean complete) {
                mainThread.post(() -> new VastWrapperCallback(AdRequestManager.this, pageUrl, new AtomicReference<>(cue),
                        new AtomicInteger(attempt), callback).onResult(document));
            }
        };
        ContentRequestService service = App.instance.component.router;
        service.sendGeneralAsyncRequest(attempt, url, new VastWrapperListener(this, null, vastCallback, document));
    }

    /**
     * The break ("pre_roll", "mid_roll" or "post_roll") whose group holds the cue.
     */
    public String rollOf(Cue cue) {
        for (Map.Entry<String, List<Cue>> group : cueGroups.entrySet()) {
            if (group.getValue().contains(cue)) {
                return PRE_ROLL.equals(group.getKey()) || POST_ROLL.equals(group.getKey()) ? group.getKey() : "mid_roll";
            }
        }
        return PRE_ROLL;
    }

    /**
     * Tells the cue's own callback, whether or not other cues' wrapper requests are pending.
     */
    public void notifyCallback(VastCallback callback) {
        if (callback != null) {
            callback.onVastResolved(true);
        }
    }

    public boolean isNonceEnabled() {
        return nonceEnabled;
    }

    public VAST getCurrentVast() {
        return currentVast;
    }

    public void setCurrentVast(VAST vast) {
        this.currentVast = vast;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Pings each tracking URL; a failed ping is logged under the label and told to the listener.
     */
    public void sendTrackingUrls(List<String> urls, final String label) {
        if (urls == null) {
            return;
        }
        ContentRequestService service = App.instance.component.router;
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            service.sendGeneralAsyncRequest(0, url.trim(), new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(int status, String header, String text) {
                    timber.log.Timber.i("%s tracking failed: %s", label, text);
                    if (listener != null) {
                        listener.onRequestFailed(new IOException(label + " tracking failed: " + text));
                    }
                }

                @Override
                public void onSuccess(int status, String text) {
                    timber.log.Timber.i("%s tracked", label);
                }
            });
        }
    }

    // endregion

    // region :: polls

    /**
     * Sends the viewer's poll choice; the reply updates the user and gamification state.
     */
    public void submit(PollSubmission submission) {
        if (submission.getPoll() == null || submission.getPollChoice() == null) {
            return;
        }
        ContentRequestService service = App.instance.component.router;
        RequestSpec spec = service.requestFactory.createSpec("poll_vote");
        ApiRequest request = service.requestExecutor.newRequest(spec);
        request.params.put("id", submission.getPoll().getId());
        request.params.put("choice_id", submission.getPollChoice().getId());
        CODESContentObject content = submission.getContentObject();
        request.addParam("parent_id", content != null ? content.getId() : null);
        request.addParam("parent_type", content != null ? content.getType() : null);
        service.dispatchRequest("poll_vote", request,
                new ContentCallback<>(VoteContent.class, new VoteResultHandler(this), spec));
    }

    /**
     * A poll choice given while free-to-play time limits the poll is still sent.
     */
    public void submitPoll(PollSubmission submission) {
        submit(submission);
    }

    /**
     * The vote ended either way: the session's listener may go on with the content, unless the
     * poll has already made way for it.
     */
    public void onVoteFinished() {
        sessionListener.filter(listener -> listener instanceof AdsCueManager && ((AdsCueManager) listener).firstBlockingCue() != null
                && "poll".equals(((AdsCueManager) listener).firstBlockingCue().getCueType())).ifPresent(new ManagerActionConsumer(this));
    }

    /**
     * The current ad has the given time left: the player that runs the cues counts it down.
     */
    public void onAdTimeLeft(long millisLeft) {
        sessionListener.ifPresent(listener -> {
            if (listener instanceof AdsCueManager) {
                ((PlaybackPresenter) ((AdsCueManager) listener).adsHost).updateAdsCounter((int) (millisLeft / 1000L));
            }
        });
    }

    // endregion

    // region :: JSON helpers

    private static Object get(JsonMap map, String key) {
        return map != null ? map.get(key) : null;
    }

    private static JsonMap object(JsonMap map, String key) {
        return first(get(map, key));
    }

    private static JsonMap first(Object value) {
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        if (value instanceof JsonArray && ((JsonArray) value).length() > 0) {
            Object item = ((JsonArray) value).get(0);
            return item instanceof JsonMap ? (JsonMap) item : null;
        }
        return null;
    }

    private static List<JsonMap> all(Object value) {
        List<JsonMap> list = new ArrayList<>();
        if (value instanceof JsonMap) {
            list.add((JsonMap) value);
        } else if (value instanceof JsonArray) {
            for (Object item : ((JsonArray) value).values) {
                if (item instanceof JsonMap) {
                    list.add((JsonMap) item);
                }
            }
        }
        return list;
    }

    private static String text(Object value) {
        if (value instanceof JsonMap) {
            Object text = ((JsonMap) value).get("__text");
            return text != null ? String.valueOf(text).trim() : null;
        }
        JsonMap first = first(value);
        return first != null ? text(first) : value instanceof String ? ((String) value).trim() : null;
    }

    /**
     * The plain JSON form of a converted XML node: attributes without their "_", text as
     * "content", and an element holding only text as that text.
     */
    private static Object plain(Object value) {
        if (value instanceof JsonArray) {
            List<Object> items = new ArrayList<>();
            for (Object item : ((JsonArray) value).values) {
                items.add(plain(item));
            }
            return new JsonArray(items);
        }
        if (!(value instanceof JsonMap)) {
            return value;
        }
        JsonMap node = (JsonMap) value;
        if (node.length() == 1 && node.has("__text")) {
            return node.get("__text");
        }
        JsonMap plain = new JsonMap();
        for (Map.Entry<String, Object> entry : node.map.entrySet()) {
            String key = entry.getKey().equals("__text") ? "content" : entry.getKey().replaceFirst("^_", "");
            plain.put(key, plain(entry.getValue()));
        }
        return plain;
    }

    private static void addTexts(List<String> target, Object value) {
        for (JsonMap item : all(value)) {
            String text = text(item);
            if (!TextUtils.isEmpty(text)) {
                target.add(text);
            }
        }
    }

    private static void addTracking(VAST vast, JsonMap tracking) {
        String url = text(tracking);
        Object event = tracking.get("_event");
        if (TextUtils.isEmpty(url) || event == null) {
            return;
        }
        switch (String.valueOf(event)) {
            case "creativeView": vast.mCreativeViewURLs.add(url); break;
            case "start": vast.mStartURLs.add(url); break;
            case "firstQuartile": vast.mFirstQuartileURLs.add(url); break;
            case "midpoint": vast.mMidpointURLs.add(url); break;
            case "thirdQuartile": vast.mThirdQuartileURLs.add(url); break;
            case "complete": vast.mCompleteURLs.add(url); break;
            case "pause": vast.mPauseURLs.add(url); break;
            case "resume": vast.mResumeURLs.add(url); break;
            case "rewind": vast.mRewindURLs.add(url); break;
            case "skip": vast.mSkipURLs.add(url); break;
            case "mute": vast.mMuteURLs.add(url); break;
            case "unmute": vast.mUnmuteURLs.add(url); break;
            case "expand": vast.mExpandURLs.add(url); break;
            case "fullscreen": vast.mFullscreenURLs.add(url); break;
            case "collapse": vast.mCollapseURLs.add(url); break;
            case "acceptInvitation": vast.mAcceptInvitationURLs.add(url); break;
            case "close": case "closeLinear": vast.mCloseURLs.add(url); break;
            case "progress":
                Object offset = tracking.get("_offset");
                if (offset != null) {
                    vast.mProgressEvents.put(String.valueOf(offset), url);
                }
                break;
            default:
                break;
        }
    }

    private static void mergeTracking(VAST from, VAST into) {
        into.mImpressionURLs.addAll(0, from.mImpressionURLs);
        into.mCreativeViewURLs.addAll(0, from.mCreativeViewURLs);
        into.mStartURLs.addAll(0, from.mStartURLs);
        into.mFirstQuartileURLs.addAll(0, from.mFirstQuartileURLs);
        into.mMidpointURLs.addAll(0, from.mMidpointURLs);
        into.mThirdQuartileURLs.addAll(0, from.mThirdQuartileURLs);
        into.mCompleteURLs.addAll(0, from.mCompleteURLs);
        into.mClickThroughURLs.addAll(0, from.mClickThroughURLs);
    }

    /**
     * "HH:MM:SS(.mmm)" in whole seconds; an unreadable time gives 0.
     */
    private static int parseDuration(String duration) {
        String[] parts = duration.trim().split(":");
        double seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return (int) Math.round(seconds);
    }

    // endregion
}
