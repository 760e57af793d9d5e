/*
 * Shows one ad from a playback Cue and reports its events, choosing by the cue's child type among
 * a static image, a plain video, a VAST video and an "op_vid" screen that offers two video choices
 * before playing one. newInstance packs the arguments into a Bundle, onCreate reads them along
 * with theme and remote settings, and onViewCreated binds the views and starts the branch for the
 * child type. An AdCountdownTimer drives the time text and remainingSeconds, and when it finishes
 * it reports a full watch and calls the host listener's onAdFinished. For videos, progressRunnable
 * polls the player on another thread, fires the VAST quartile URLs and reports a full watch when
 * playback ends. The flags polling, timer and remainingSeconds are shared by the timer, the
 * polling loop, the click handlers and the lifecycle callbacks.
 */
package app.ads.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.cues.ad.AdOpVideo;
import com.prinorix.entity.cues.ad.AdPackage;
import com.prinorix.entity.cues.ad.AdVast;
import com.prinorix.entity.cues.ad.StaticPackage;
import com.prinorix.entity.cues.ad.VastPackage;
import com.prinorix.entity.cues.ad.VideoPackage;
import com.prinorix.ui.view.adsvideo.AdsVideoView;
import com.prinorix.ui.view.custom.AspectFrameLayout;
import com.estrellatv.R;

import app.analytics.SessionTracker;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.image.AdFragmentCallbacks;
import app.core.ui.image.ImageLoader;
import timber.log.Timber;
import app.media.FontManager;
import app.media.PreferencesHelper;
import app.download.ui.ViewUtils;
import app.message.dialog.DialogChoiceCallback;
import app.network.ContentRequestService;
import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.playback.access.FreeToPlaySession;
import app.ui.TextStyler;
import java8.util.Optional;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdFragment extends Fragment implements View.OnClickListener, AdFragmentCallbacks, DialogChoiceCallback, AdRequestManager.Listener {

    public static final int MARKER = 0;
    public Button learnMoreButton;
    public int mediaWidth;
    public int mediaHeight;
    public String mediaUrl;
    public String clickUrl;
    /**
     * Ad length in seconds. It is parsed from the package's duration string and, during video
     * playback, recomputed from the player's duration in milliseconds divided by 1000. It feeds
     * the watched_full report and the static-image countdown.
     */
    public double durationSeconds;
    public RelativeLayout shadowLayout;
    public AdsVideoView videoView;
    public Button whyAdsButton;
    /**
     * Replaced in onCreate by "game" or "show" from the fromGame argument, and sent with every
     * registered ad event.
     */
    public String contentType = "game";
    public int whyAdsColor;
    public ImageView doneButton;
    public ImageView adImageView;
    public TextView timeText;
    public int timeTextColor;
    /**
     * Keeps the progressRunnable loop running. The loop clears it itself, and sendImpression,
     * handleAdClick, the Why Ads click and onDestroyView clear it as well.
     */
    public boolean polling;
    public int learnMoreColor;
    public View loadingRing;
    /**
     * Taken from the ad package and passed with each registered ad event.
     */
    public String pingBackKey;

    public boolean opVideo = false;
    public View choiceLayout;

    /**
     * Holds the current VAST and sends tracking URL lists. onViewCreated resets it to null before
     * choosing a branch, and only the vast branch sets it again, so quartile and click tracking
     * apply to this fragment's VAST only.
     */
    public final AdRequestManager trackerManager = App.instance.component.getRegistry();

    /**
     * Read from the "aspect" argument and applied only to the message-ad body layout.
     */
    public float aspectRatio = 0.0f;
    /**
     * Selects the onViewCreated branch: "static", "vid", "vast" or "op_vid". onCreate replaces
     * this default with the cue's child type.
     */
    public String childType = "static";
    public boolean premiumEnabled;

    /**
     * Seconds left in the ad. It is written by startCountdown, each timer tick and the polling
     * loop, and 0.749 or less counts as watched in full.
     */
    public double remainingSeconds = 30.0;
    /**
     * The running countdown, or null after cancelCountdown or onDestroyView.
     */
    public AdCountdownTimer timer = null;
    public ImageLoader imageLoader = App.instance.component.getImageLoader();
    public boolean messageAd;
    /**
     * Set while the leave-app dialog is up and cleared by either dialog answer.
     */
    public boolean waitingForAd = false;

    /**
     * Font style from the app's font manager, applied to the title, the time, both buttons and the
     * choice texts.
     */
    public FontManager.FontStyle adTracker;
    /**
     * Read from isAgeRestrictionsEnabled. When true, an external Learn More link shows the
     * leave-app dialog instead of opening at once.
     */
    public boolean canSkip;
    /**
     * Created once and reused, so removeCallbacks on timeText finds the same instance that
     * postDelayed queued.
     */
    public Runnable timeoutRunnable = null;
    public Optional<ThemeConfig> adPreferences = ConfigLoader.observeSettings();
    /**
     * Stays empty unless onAttach finds a parent fragment or context that implements
     * AdFragmentListener. Every callback is skipped while it is empty.
     */
    public Optional<AdFragmentListener> listener = Optional.<AdFragmentListener>empty();
    public boolean showAdCount;
    /**
     * Together with adIndex, this builds the "N of M" title. That title is used only when adCount
     * is above 1, adIndex is at most adCount and showAdCount is set.
     */
    public Integer adCount = 1;

    public CODESContentObject content;
    /**
     * The cue being shown. onCreate calls getChildType on it, so the "cue" argument has to be
     * present and non-null.
     */
    public Cue playbackItem = null;

    public Runnable progressRunnable;
    public Integer adIndex = 1;

    public Optional<RemoteConfig> userSettings = ConfigLoader.serviceStream();

    /**
     * Only builds progressRunnable. Nothing in the constructor starts it.
     */
    public AdFragment() {
        progressRunnable = new PlaybackTask() {
            @Override
            public void run() {
                //initialize polling
                polling = true;
                // Runs on a background thread started elsewhere; it loops every 250 ms until
                // polling is cleared here or by sendImpression, handleAdClick, the Why Ads
                // click or onDestroyView, then posts PendingValueRunnable to the main looper.
                while (polling) {
                    try {
                        // While the video plays, the duration is refreshed each pass, but only
                        // when the player reports a positive one. Example: a duration of 15000 ms
                        // and a position of 14300 ms give 15.0 - 14.3 = 0.7 seconds left, which
                        // ends the loop.
                        if (null != videoView && videoView.isPlaybackActive()) {
                            if (videoView.getDuration() > 0)
                                durationSeconds = (double) (int) videoView.getDuration() / 1000;
                            remainingSeconds = durationSeconds - (double) (int) videoView.getCurrentPosition() / 1000;
                            getActivity().runOnUiThread(new PositionTextUpdater(this));

                            //check if playback completed
                            if (remainingSeconds <= 0.749) {
                                polling = false;
                            }
                        } else if (videoView != null && !videoView.isPlaybackActive()) {
                            // A stopped player with under 1.499 seconds left is treated as done.
                            // Example: 1.2 seconds left is set to 0, which also makes the
                            // watched_full check below pass.
                            if (remainingSeconds < 1.499) {
                                remainingSeconds = 0;
                                polling = false;
                            }
                        }

                        //check the ad progress from the tracker
                        VAST vastAdData = trackerManager.getCurrentVast();
                        if (null != vastAdData && vastAdData.mProgressEvents != null) {
                            // Each quartile's offset is a string of seconds in mProgressEvents.
                            // Removing the key after sending makes each quartile fire once.
                            // Example: firstQuartile "7.5" with the pointer at 7.75 sends the list
                            // and drops the key.
                            double pointer = (double) videoView.getCurrentPosition() / 1000;

                            if (vastAdData.mFirstQuartileURLs != null && vastAdData.mFirstQuartileURLs.size() > 0 && vastAdData.mProgressEvents.get("firstQuartile") != null && pointer > Double.parseDouble(vastAdData.mProgressEvents.get("firstQuartile"))) {
                                vastAdData.mProgressEvents.remove("firstQuartile");
                                trackerManager.sendTrackingUrls(vastAdData.mFirstQuartileURLs, "First Quartile");
                            }
                            if (vastAdData.mMidpointURLs != null && vastAdData.mMidpointURLs.size() > 0 && vastAdData.mProgressEvents.get("midpoint") != null && pointer > Double.parseDouble(vastAdData.mProgressEvents.get("midpoint"))) {
                                vastAdData.mProgressEvents.remove("midpoint");
                                trackerManager.sendTrackingUrls(vastAdData.mMidpointURLs, "Midpoint");
                            }
                            if (vastAdData.mThirdQuartileURLs != null && vastAdData.mThirdQuartileURLs.size() > 0 && vastAdData.mProgressEvents.get("thirdQuartile") != null && pointer > Double.parseDouble(vastAdData.mProgressEvents.get("thirdQuartile"))) {
                                vastAdData.mProgressEvents.remove("thirdQuartile");
                                trackerManager.sendTrackingUrls(vastAdData.mThirdQuartileURLs, "Third Quartile");
                            }
                        }
                        // Sets the 250 ms polling period between passes.
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // The event goes out only when the component router is a ContentRequestService
                // with a request factory. The same guard protects the impression and click
                // reports.
                if (null != App.instance.component
                        && null != App.instance.component.router
                        && (((ContentRequestService) App.instance.component.router)).hasRequestFactory()) {
                    if (remainingSeconds <= 0.749) {
                        ((ContentRequestService) App.instance.component.router).registerAdEvent(content, trackerManager.getCurrentVast(), contentType, "watched_full", pingBackKey, (int) durationSeconds);
                    }
                }

                // Posted to the main looper because this code runs off the main thread.
                new Handler(Looper.getMainLooper()).post(new PendingValueRunnable(this));
            }
        };
    }

    /**
     * Builds the fragment through arguments. Content is stored only when non-null. _adIndex and
     * _adCount are unboxed by putInt, so passing null for either throws.
     */
    public static AdFragment newInstance( CODESContentObject _content,
                                          boolean _fromGame,
                                          Cue _cue,
                                          String _id,
                                          boolean _messageAd,
                                          float _aspectRatio,
                                          Integer _adIndex,
                                          Integer _adCount) {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        if (_content != null) {
            args.putSerializable("content", _content);
        }

        args.putBoolean("fromGame", _fromGame);
        args.putSerializable("cue", _cue);
        args.putString("id", _id);
        args.putBoolean("messageAd", _messageAd);
        args.putFloat("aspect", _aspectRatio);
        args.putInt("adIndex", _adIndex);
        args.putInt("adCount", _adCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        waitingForAd = false;
        if (null != timeText && null != timeoutRunnable) {
            timeText.removeCallbacks(timeoutRunnable);
        }
        handleAdClick();
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
        waitingForAd = false;
        if (null != timeText && null != timeoutRunnable) {
            timeText.removeCallbacks(timeoutRunnable);
        }
        if (null != timer) {
            timer.cancel();
        }
        timer = new AdCountdownTimer( (int) (remainingSeconds * 1000), 250);
        timer.start();
    }

    @Override
    public void onRequestFailed(Throwable error) {
    }

    /**
     * A static image that fails to load counts down like a shown one, so a bad image never stalls
     * the ad break.
     */
    @Override
    public void onError(Throwable throwable) {
        Timber.w("Ad image not loaded: %s", throwable != null ? throwable.getMessage() : null);
        startCountdown( durationSeconds + 0.5);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        startCountdown( durationSeconds + 0.5);
    }

    /**
     * Stops the countdown and the polling loop, and reports "impression" with the whole seconds
     * played so far. The count is 0 when there is no video or it has not started.
     */
    public void sendImpression() {
        cancelCountdown();
        int currentSeconds = 0;
        if (null != videoView
                && videoView.getCurrentPosition() > 0) {
            currentSeconds = (int) (videoView.getCurrentPosition() / 1000);
        }
        if (null != App.instance.component
                && null != App.instance.component.router
                && (((ContentRequestService) App.instance.component.router)).hasRequestFactory()) {
            (((ContentRequestService) App.instance.component.router)).registerAdEvent( content, trackerManager.getCurrentVast(), contentType, "impression", pingBackKey, currentSeconds);
        }
        polling = false;
    }

    /**
     * Router.routeSequence runs only for non-network URLs, because && stops at the first false. A
     * URL that is neither a network URL nor routed ends the host activity, but the click is still
     * recorded below.
     */
    public final void handleAdClick() {
        if ((!URLUtil.isNetworkUrl(clickUrl)) && (!Router.routeSequence(clickUrl)) && null != getActivity()) {
            getActivity().finish();
        }

        int currentSeconds = 0;
        if (null != videoView
                && videoView.getCurrentPosition() > 0) {
            currentSeconds = (int) (videoView.getCurrentPosition() / 1000);
        }
        if (null != App.instance.component
                && null != App.instance.component.router
                && (((ContentRequestService) App.instance.component.router)).hasRequestFactory()) {
            ((ContentRequestService) App.instance.component.router).registerAdEvent( content, trackerManager.getCurrentVast(), contentType, "click", pingBackKey, currentSeconds);
        }
        cancelCountdown();
        polling = false;
        // Network URLs fire the VAST click-through list, if there is one, and open through
        // ViewUtils. Any other URL is handed to the host listener.
        if (URLUtil.isNetworkUrl(clickUrl)) {
            VAST vastAdData = trackerManager.getCurrentVast();
            if (vastAdData != null && vastAdData.mClickThroughURLs != null && vastAdData.mClickThroughURLs.size() > 0) {
                trackerManager.sendTrackingUrls(vastAdData.mClickThroughURLs, "Click");
            }
            ViewUtils.openUrl(getActivity(), clickUrl);
        } else {
            AdFragmentListener current = listener.orElse(null);
            if (current != null) {
                current.openUrl(clickUrl);
            }
        }
    }

    /**
     * Reads only the first package. Width, height and duration are parsed from strings, so a
     * non-numeric value throws NumberFormatException. A VastPackage sets only pingBackKey and
     * leaves the media fields as they were.
     */
    public final void loadAdPackage(final Ad _ad) {
        AdPackage adPackage = _ad.getFirstPackage();
        if (adPackage instanceof StaticPackage) {
            mediaUrl = ((StaticPackage) adPackage).getUrl();
            mediaWidth = Integer.parseInt(((StaticPackage) adPackage).getWidth());
            mediaHeight = Integer.parseInt(((StaticPackage) adPackage).getHeight());
            durationSeconds = Double.parseDouble(((StaticPackage) adPackage).getDuration());
            clickUrl = ((StaticPackage) adPackage).getClickUrl();
        } else if (adPackage instanceof VideoPackage) {
            mediaUrl = ((VideoPackage) adPackage).getUrl();
            mediaWidth = Integer.parseInt(((VideoPackage) adPackage).getWidth());
            mediaHeight = Integer.parseInt(((VideoPackage) adPackage).getHeight());
            durationSeconds = Double.parseDouble(((VideoPackage) adPackage).getDuration());
            clickUrl = ((VideoPackage) adPackage).getClickUrl();
        } else if (adPackage instanceof VastPackage) {
            ((VastPackage) adPackage).getService();
        }

        pingBackKey = adPackage.getPingBackKey();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = this.getParentFragment();
        if (parent instanceof AdFragmentListener) {
            listener = Optional.ofNullable((AdFragmentListener) parent);
        } else if (context instanceof AdFragmentListener) {
            listener = Optional.ofNullable((AdFragmentListener) context);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Why Ads navigates to "premium", records a click and stops the countdown and polling.
            // It also asks the host to open the premium nav string.
            case R.id.btnWhyAds:
                int currentSeconds = 0;
                if (null != videoView
                        && videoView.getCurrentPosition() > 0) {
                    currentSeconds = (int) (videoView.getCurrentPosition() / 1000);
                }
                Router.pushNav("premium");
                ((ContentRequestService) App.instance.component.router).registerAdEvent( content, trackerManager.getCurrentVast(), contentType, "click", pingBackKey, currentSeconds);
                cancelCountdown();
                AdFragmentListener current = listener.orElse(null);
                if (current != null) {
                    current.openUrl(Router.buildNavString("premium"));
                }
                polling = false;
                break;

            // Internal schemes are handled at once. For external ones, isExternalEnabled shows
            // only the not-premium dialog. Otherwise canSkip pauses the countdown, shows the
            // leave-app dialog and queues timeoutRunnable for 5000 ms.
            case R.id.btnLearnMore:
                if (!Router.isExternalScheme(clickUrl)) {
                    handleAdClick();
                } else {
                    if (PreferencesHelper.isExternalEnabled()) {
                        PlistUtils.showNotPremiumDialog(getActivity());
                    } else {
                        if (canSkip) {
                            if (null != timer) {
                                timer.cancel();
                            }
                            PlistUtils.showLeaveAppDialog(getActivity(), this);
                            waitingForAd = true;
                            if (null != timeText) {
                                if (null == timeoutRunnable) {
                                    timeoutRunnable = new DeferredStartRunnable(this);
                                }
                                timeText.postDelayed(timeoutRunnable, 5000);
                            }
                        } else {
                            handleAdClick();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(this.messageAd ? R.layout.fragment_new_ads : R.layout.fragment_ads, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a theme config, both colours fall back to 0.
        learnMoreColor = adPreferences.map(o -> o.getAppColor()).orElse(0);
        timeTextColor = Color.WHITE;
        whyAdsColor = adPreferences.map(o -> o.getAppSecondaryColor()).orElse(0);
        canSkip = userSettings.map(o -> o.isAgeRestrictionsEnabled()).orElse(false);
        premiumEnabled = userSettings.map(o -> ((RemoteConfig) o).isPremiumEnabled()).orElse(false);
        showAdCount = adPreferences.map(o -> ((ThemeConfig) o).isShowAdCount()).orElse(false);

        adTracker = App.instance.component.getFontManager().styleFor(FontManager.StyleType.DEFAULT);

        final Bundle bundle = this.getArguments();

        // When there are no arguments, playbackItem stays null and the getChildType call below
        // throws.
        if (null != bundle) {
            contentType = bundle.getBoolean("fromGame", false) ? "game" : "show";
            playbackItem = (Cue) bundle.getSerializable("cue");
            bundle.getString("id");
            messageAd = bundle.getBoolean("messageAd");
            content = (CODESContentObject) bundle.getSerializable("content");
            adIndex = bundle.getInt("adIndex");
            adCount = bundle.getInt("adCount");
            aspectRatio = bundle.getFloat("aspect");
        }
        childType = playbackItem.getChildType();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Static and video cues load their first package now. op_vid loads it when the choice
        // countdown ends, and vast takes its media from the parsed VAST.
        if (!childType.equalsIgnoreCase("op_vid") && !childType.equalsIgnoreCase("vast")) {
            Ad ad = (Ad) playbackItem.getPackages().get(0);

            loadAdPackage(ad);
        }

        adImageView = view.findViewById(R.id.imageView1);
        final TextView titleText = view.findViewById(R.id.txtTitleAds);
        timeText = view.findViewById(R.id.txtTimeAds);
        choiceLayout = view.findViewById(R.id.ui_choice_layout);
        learnMoreButton = (Button) view.findViewById(R.id.btnLearnMore);
        // Learn More starts hidden, and the chosen branch decides whether to show it.
        learnMoreButton.setVisibility(View.GONE);
        learnMoreButton.setOnClickListener(this);
        ViewUtils.applyFocusEffect(learnMoreButton);
        whyAdsButton = (Button) view.findViewById(R.id.btnWhyAds);
        whyAdsButton.setOnClickListener(this);
        ViewUtils.applyFocusEffect(whyAdsButton);

        videoView = view.findViewById(R.id.adsVideoView);
        shadowLayout = view.findViewById(R.id.shadow_layout);

        loadingRing = view.findViewById(R.id.loading_ring);

        doneButton = (ImageView) view.findViewById(R.id.btnDone);
        doneButton.setImageResource(R.drawable.label_skip_ad);
        // For full-screen ads, this listener is replaced by RetryClickListener further down.
        // Message ads keep ReloadClickListener.
        doneButton.setOnClickListener(new ReloadClickListener(this));
        ViewUtils.applyFocusEffect(doneButton);

        if (null != titleText) {
            // Example: adIndex 2, adCount 3 and showAdCount give "<advertisement> 2 of 3". An
            // adCount of 0 clears the title and hands the listener to PlaybackShowConsumer.
            if (adCount > 1 && adIndex <= adCount && showAdCount) {
                titleText.setText(getString(R.string.advertisement) + " " + adIndex.toString() + " of " + adCount.toString());
            } else if (adCount > 0) {
                titleText.setText(getString(R.string.advertisement));
            } else {
                titleText.setText("");
                AdFragmentListener current = listener.orElse(null);
                if (current != null) {
                    PlaybackShowConsumer.INSTANCE.accept(current);
                }
            }
        }

        TextStyler.apply(timeText, adTracker, timeTextColor);
        ViewUtils.applyTextScaling(timeText);
        TextStyler.apply(titleText, adTracker, timeTextColor);
        ViewUtils.applyTextScaling(titleText);
        TextStyler.apply(learnMoreButton, adTracker, learnMoreColor);
        ViewUtils.applyTextScaling(learnMoreButton);
        TextStyler.apply(whyAdsButton, adTracker, whyAdsColor);
        ViewUtils.applyTextScaling(whyAdsButton);

        if (!messageAd) {
            View doneView = view.findViewById(R.id.btnDone);
            RetryClickListener retryListener = new RetryClickListener(this);
            if (doneView != null) {
                doneView.setOnClickListener(retryListener);
            }

            CheckBox pauseBox = view.findViewById(R.id.btnPause);
            // The pause toggle appears only for "vid" and "vast" ads.
            if (!childType.equalsIgnoreCase("vid") && !"vast".equalsIgnoreCase(childType)) {
                pauseBox.setVisibility(View.GONE);
            } else {
                ViewUtils.applyFocusEffect(pauseBox);
                pauseBox.setOnCheckedChangeListener(new PlayToggleListener(this));
                pauseBox.setVisibility(View.VISIBLE);
            }
        }

        if (messageAd) {
            AspectFrameLayout advertiseBody = view.findViewById(R.id.rlAdvertiseBody);
            advertiseBody.setAspectRatio(aspectRatio);
        }

        // Clears any VAST left over from an earlier ad, so the polling loop and the click handler
        // see only this fragment's VAST.
        this.trackerManager.setCurrentVast(null);
        switch (childType) {
            case "op_vid":
                opVideo = true;
                if (choiceLayout != null) {
                    choiceLayout.setVisibility(View.VISIBLE);
                }
                View observerButton = view.findViewById(R.id.btnLearnMore);
                if (null != observerButton) {
                    observerButton.setVisibility(View.GONE);
                }
                View whyAdsButton = view.findViewById(R.id.btnWhyAds);
                if (null != whyAdsButton) {
                    whyAdsButton.setVisibility(View.GONE);
                }

                TextView choiceText = (TextView) view.findViewById(R.id.choice_top_text);
                TextStyler.apply(choiceText, adTracker, Color.WHITE);
                ViewUtils.applyTextScaling(choiceText);

                AdOpVideo playbackPack = (AdOpVideo) playbackItem.getPackages().get(0);

                if (playbackPack != null) {
                    // Each choice is a square a quarter of the screen width wide. Example: a 1920
                    // px screen gives 480 px.
                    final int buttonWidth = ViewUtils.getScreenWidth() / 4;

                    bindChoice(playbackPack.getFirstPackage(), view.findViewById(R.id.button_choice1), (TextView) view.findViewById(R.id.choice_left_text), 0, buttonWidth);

                    bindChoice(playbackPack.getSecondPackage(), view.findViewById(R.id.button_choice2), (TextView) view.findViewById(R.id.choice_right_text), 1, buttonWidth);
                }

                // Gives the user 11 seconds to pick. When the countdown ends, AdCountdownTimer
                // loads the first package and starts the video.
                startCountdown(11);
                break;
            case "vast":
                // The ad is shown only when the first VAST entry has a parsed ad. Otherwise the
                // listener is handed to PlaybackShowConsumer.
                if (playbackItem.getVastAds() != null && playbackItem.getVastAds().size() > 0 && playbackItem.getVastAds().get(0) != null && ((VAST) playbackItem.getVastAds().get(0)).mParsedAd != null) {
                    trackerManager.setCurrentVast((VAST) playbackItem.getVastAds().get(0));
                    Ad parsedAd = ((VAST) playbackItem.getVastAds().get(0)).mParsedAd;
                    if (parsedAd == null) {
                        AdFragmentListener current = listener.orElse(null);
                        if (current != null) {
                            PlaybackShowConsumer.INSTANCE.accept(current);
                        }
                    } else {
                        mediaUrl = parsedAd.getUrl();
                        mediaWidth = Integer.parseInt(parsedAd.getWidth());
                        mediaHeight = Integer.parseInt(parsedAd.getHeight());
                        durationSeconds = Double.parseDouble(parsedAd.getDuration());
                        clickUrl = parsedAd.getClickUrl();
                        if (parsedAd instanceof AdVast) {
                            ((AdVast) parsedAd).getFirstPackage().getService();
                            pingBackKey = ((AdVast) parsedAd).getFirstPackage().getPingBackKey();
                        }

                        VAST vast = trackerManager.getCurrentVast();
                        if (vast != null) {
                            // Impression, start and creative-view URLs are sent once, when the
                            // VAST ad is bound, before RefreshRunnable runs.
                            if (vast.mImpressionURLs != null && vast.mImpressionURLs.size() > 0) {
                                trackerManager.sendTrackingUrls(vast.mImpressionURLs, "Impression");
                            }

                            if (vast.mStartURLs != null && vast.mStartURLs.size() > 0) {
                                trackerManager.sendTrackingUrls(vast.mStartURLs, "Start");
                            }

                            if (vast.mCreativeViewURLs != null && vast.mCreativeViewURLs.size() > 0) {
                                trackerManager.sendTrackingUrls(vast.mCreativeViewURLs, "Creative View");
                            }
                        }

                        // Posted to the main looper so that it runs after onViewCreated returns.
                        new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
                    }
                } else {
                    AdFragmentListener current = listener.orElse(null);
                    if (current != null) {
                        PlaybackShowConsumer.INSTANCE.accept(current);
                    }
                }
                break;
            case "vid":
                startVideo();
                break;
            case "static":
                updateLearnMoreVisibility();

                adImageView.setVisibility(View.VISIBLE);

                // Example on a 1280x720 screen: a 1600x900 image is bounded to 1160x600. The width
                // cap gives 1160x652.5, and the height cap then gives 1066.67x600, stored as
                // 1066x600. Smaller images are never scaled up.
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

                // scale the image down to fit the screen, keeping its aspect ratio
                final float maxWidth = (float) (displayMetrics.widthPixels - 120);
                final float maxHeight = (float) (displayMetrics.heightPixels - 120);

                final float width = (float) mediaWidth;
                final float height = (float) mediaHeight;
                final float aspect = width / height;

                float newWidth = width;
                float newHeight = height;
                if (newWidth > maxWidth) {
                    newWidth = maxWidth;
                    newHeight = newWidth / aspect;
                }

                if (newHeight > maxHeight) {
                    newHeight = maxHeight;
                    newWidth = newHeight * aspect;
                }

                mediaWidth = (int) newWidth;
                mediaHeight = (int) newHeight;

                // Message ads keep their layout's size, so only full-screen ads resize the
                // ImageView.
                if (!messageAd) {
                    ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
                    layoutParams.width = mediaWidth;
                    layoutParams.height = mediaHeight;
                    adImageView.setLayoutParams(layoutParams);
                }

                // Passing this as the callback makes onBitmapLoaded or onError start the
                // countdown.
                imageLoader.loadWithCallback( mediaUrl, adImageView, R.drawable.empty, this);
                break;
        }

        // Why Ads stays visible only when premium is enabled and a free-to-play session is active.
        if (!premiumEnabled || !FreeToPlaySession.INSTANCE.isActive()) {
            this.whyAdsButton.setVisibility(View.GONE);
        }
    }

    /**
     * _index is the choice number (0 for the left choice, 1 for the right) given to
     * ChoiceClickListener. The image is sized to a _width square, and it keeps its placeholder
     * when the teaser has no image URL.
     */
    public final void bindChoice(final VideoPackage _adPackage, final ImageView _image, final TextView _text, final int _index, final int _width) {
        _text.setText(_adPackage.getTeaser().getTitle());
        TextStyler.apply(_text, adTracker, Color.WHITE);
        ViewUtils.applyTextScaling(_text);
        _text.getLayoutParams().width = _width;

        final String url = _adPackage.getTeaser().getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            imageLoader.load(url, _image, R.drawable.empty);
        }

        _image.setOnClickListener(new ChoiceClickListener(this, _index));
        _image.getLayoutParams().width = _width;
        _image.getLayoutParams().height = _width;
        ViewUtils.applyFocusEffect(_image);
    }

    /**
     * Learn More is made visible first, and updateLearnMoreVisibility then decides its final state
     * from clickUrl. A null mediaUrl ends the host activity instead of playing.
     */
    public final void startVideo() {
        if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.VISIBLE);
        }

        if (!messageAd && whyAdsButton != null) {
            whyAdsButton.setVisibility(View.VISIBLE);
        }

        updateLearnMoreVisibility();

        ViewUtils.setChildBackgroundColor( getView(), R.id.rlAdvertiseBody, Color.BLACK);

        shadowLayout.setVisibility(View.VISIBLE);

        adImageView.setVisibility(View.GONE);

        if (null != getActivity() && isAdded()) {
            final Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
            loadingRing.startAnimation(loadingAnimation);
        }

        videoView.setVisibility(View.VISIBLE);

        videoView.setOnPreparedListener( new PreparedListener(this));

        videoView.setOnErrorListener(new ErrorListener(this));

        if (messageAd) {
            videoView.setOnTouchListener(new TouchToggleListener(this));
        } else {
            videoView.setMediaController(null);
        }

        // Why Ads may have been shown a few lines up, so the premium and session check hides it
        // again.
        if (!premiumEnabled || !FreeToPlaySession.INSTANCE.isActive()) {
            this.whyAdsButton.setVisibility(View.GONE);
        }

        if (mediaUrl != null) {
            videoView.requestFocus();
            videoView.setVideoURI(Uri.parse(mediaUrl));
            videoView.startPlayback();
        } else if (null != getActivity()){
            getActivity().finish();
        }
    }

    /**
     * Sets remainingSeconds before the first tick, so readers see the new length at once. The
     * timer ticks every 250 ms.
     */
    public final void startCountdown(double _timeSeconds) {
        remainingSeconds = _timeSeconds;
        timer = new AdCountdownTimer( (int) (_timeSeconds * 1000), 250);
        timer.start();
    }

    public final void cancelCountdown() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != videoView && videoView.isInPlaybackState()) {
            videoView.seekWhenPrepared = videoView.getCurrentPosition();

            boolean canPause = false;

            MediaPlayer mediaPlayer = videoView.mediaPlayer;

            try {
                Method method = mediaPlayer.getClass().getMethod("suspend");
                canPause = (boolean) method.invoke(mediaPlayer);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignore
            }

            if (canPause) {
                videoView.stateWhenSuspended = videoView.currentState;
                videoView.currentState = 6;
                videoView.targetState = 6;
            } else {
                videoView.releasePlayer(false);
                videoView.currentState = 8;
                Timber.d("Unable to suspend video. Release MediaPlayer.", new Object[0]);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackerManager.setListener(this);
        if (null != videoView) {
            videoView.resumePlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((SessionTracker) App.instance.component.getDiscovery()).trackSessionStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((SessionTracker) App.instance.component.getDiscovery()).trackSessionEnd();
    }

    @Override
    public void onDestroyView() {
        polling = false;
        if (null != timeText && null != timeoutRunnable) {
            timeText.removeCallbacks(timeoutRunnable);
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    /**
     * Asks ActionLabelMapper for a label resource id for the parsed click URL. A null or empty URL
     * gives 0 and keeps the button hidden. A positive id shows Learn More with that label and
     * hides Why Ads.
     */
    public final void updateLearnMoreVisibility() {
        learnMoreButton.setVisibility(View.GONE);

        if (!messageAd) {
            int buttonTextId = (Integer) Optional.ofNullable(clickUrl)
                    .filter(NonEmptyStringPredicate.INSTANCE)
                    .map(Uri::parse)
                    .map(ActionLabelMapper.INSTANCE)
                    .orElse(0);

            if (buttonTextId > 0) {
                learnMoreButton.setVisibility(View.VISIBLE);
                whyAdsButton.setVisibility(View.GONE);
                learnMoreButton.setText(buttonTextId);
            }
        }
    }

    /**
     * An inner class, so each tick writes the fragment's remainingSeconds and time text.
     */
    public class AdCountdownTimer extends CountDownTimer {

        public AdCountdownTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Example: 4300 ms left becomes 4.3 seconds and is shown as "4".
            remainingSeconds = (double) millisUntilFinished / 1000;
            if (null != timeText) {
                timeText.setText(String.valueOf((int) remainingSeconds));
            }
        }

        @Override
        public void onFinish() {
            if (null != timeText) {
                timeText.setText(String.valueOf("0"));
            }
            // The end of the choice window, not of the ad. The first package is played, and
            // opVideo is cleared so that the next timer to finish ends the ad.
            if (opVideo) {

                if (choiceLayout != null) {
                    choiceLayout.setVisibility(View.GONE);
                }
                // load package and play the video
                Ad ad = (Ad) playbackItem.getPackages().get(0);
                loadAdPackage(ad);
                startVideo();
                opVideo = false;
            } else {
                // remainingSeconds holds the last tick's value. The full watch is reported only
                // when that value is at most 0.749.
                if (remainingSeconds <= 0.749) {
                    ((ContentRequestService) App.instance.component.router).registerAdEvent(content, trackerManager.getCurrentVast(), contentType, "watched_full", pingBackKey, (int) durationSeconds);
                }
                AdFragmentListener current = listener.orElse(null);
                if (current != null) {
                    current.onAdFinished();
                }
            }
        }
    }

    /**
     * The background job that follows the ad video's progress; the jobs it posts reach the
     * fragment through it.
     */
    public abstract class PlaybackTask implements Runnable {
        public final AdFragment fragment = AdFragment.this;
    }

    /**
     * Implemented by the parent fragment or activity that onAttach finds.
     */
    public interface AdFragmentListener {
        void onAdFinished();

        void onAdClosed();

        void openUrl(String url);
    }

}
