/*
 * Base for ad screens shown during cue-based playback. Subclasses supply the layout and the
 * showContent and refreshContent steps. When the controls are ready, a cue listener shows or hides
 * the shadow layout and refreshes the views as cues start, play and complete, and an onAdsUpdated
 * hook runs after each change. updateAdViews sets the visibility of the why-ads and done buttons,
 * and the title link, from the parent playback fragment's videoSizeMode and the current cue. Click
 * and dialog callbacks send the buttons to upsell, navigation or the end of playback. Event bus
 * and key listener registration are held between onResume and onPause.
 */
package app.ads.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.estrellatv.R;

import app.playback2.SimplePlaybackFragment;
import app.playback.control.CueControls;
import app.playback.control.MediaControls;
import app.playback.control.PlayerControls;
import app.playback.fragment.AdsFragmentListener;
import app.analytics.OmidTracker;
import app.analytics.AnalyticsTracker;
import app.playback.ConfigLoader;
import app.deeplink.Router;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.event.KeyHolder;
import app.event.device.HdmiStateEvent;
import app.media.FontManager;
import app.media.PreferencesHelper;
import app.media.ViewUtils;
import app.playback.access.FreeToPlaySession;
import app.message.dialog.DialogChoiceCallback;

import com.iab.omid.library.examplepartner.adsession.AdSession;

import java8.util.Optional;

import java.util.Objects;

/**
 * Every action goes through getPlaybackOptional, an Optional of CueControls, and does nothing when
 * it is empty.
 */
public abstract class BaseAdFragment extends PlaybackFragment<CueControls> implements View.OnClickListener, DialogChoiceCallback, FullScreenPlaybackActivity.KeyEventListener {

    public static final int DEFAULT_FLAG = 0;
    public int whyAdsColor;
    public int textColor;
    public Button learnMoreButton;

    public Button whyAdsButton;
    public TextView titleTextView;
    public TextView timeTextView;
    public RelativeLayout shadowLayout;
    public ImageView loadingRing;
    public ImageView doneButton;
    public CheckBox checkBox;
    public View placeholderView;
    /**
     * Created on the first rewardable learn-more click and reused after that. It is posted on
     * timeTextView and removed there by both dialog answers.
     */
    public Runnable hideRunnable = null;
    public FontManager.FontStyle fontStyle;
    /**
     * Filled only while the fragment is attached under a SimplePlaybackFragment parent and emptied
     * in onDetach, so each use checks isPresent or uses orElse.
     */
    public Optional<SimplePlaybackFragment> parentCallback = Optional.<SimplePlaybackFragment>empty();

    /**
     * Read once when the fragment is constructed. onCreate copies its values into fields, and each
     * value falls back to false or 0 when the config is absent.
     */
    public final Optional<ThemeConfig> userSettings = ConfigLoader.observeSettings();

    /**
     * Feeds canShowPrompt and rewardable in onCreate, and both are false when the config is
     * absent.
     */
    public Optional<RemoteConfig> userPreferences = ConfigLoader.serviceStream();
    public boolean audioEnabled;
    public boolean rewardable;
    public boolean canShowPrompt;
    public boolean isPremium;
    /**
     * Whether the ad controls (pause, title) show; ads that bring their own controls hide them.
     */
    public boolean controlsVisible = true;
    public int learnMoreColor;
    /**
     * When false, onKeyEvent passes every key through unhandled.
     */
    public boolean keyEnabled = true;
    /**
     * Set when the leave-app dialog is shown from a learn-more click, and cleared by either dialog
     * answer.
     */
    public boolean awaitingRewardAd = false;

    /**
     * Set on the controls in onPlaybackReady and removed in onPause. On start the shadow shows and
     * the views refresh. When a cue plays the shadow hides and only refreshContent runs. After all
     * cues complete the shadow hides and showContent runs last. onAdsUpdated follows every event.
     */
    public final CueControls.CueListener sessionListener = new AdsFragmentListener(this) {


        @Override
        public void onStarted() {
            setAdVisible(true);
            updateAdViews();
            onAdsUpdated();
        }

        @Override
        public void onCuePlaying(CuePoint cuePoint) {
            setAdVisible(false);
            refreshContent();
            onAdsUpdated();
        }

        @Override
        public void onAllCuesCompleted() {
            setAdVisible(false);
            onAdsUpdated();
            showContent();
        }
    };


    @Override
    public void onPositive(DialogInterface dialog, int which) {
        awaitingRewardAd = false;
        if (timeTextView != null) {
            timeTextView.removeCallbacks(hideRunnable);
        }
        launchUpsell();
    }

    /**
     * Called from onPlaybackReady when the controls are loading, and after all cues complete.
     */
    public abstract void showContent();

    /**
     * Called from onPlaybackReady when the controls are not loading, and whenever a cue starts
     * playing.
     */
    public abstract void refreshContent();

    /**
     * Empty hook that runs after each cue listener event and at the end of onPlaybackReady.
     */
    public void onAdsUpdated() {

    }

    public void onAdVisibilityChanged(boolean visible) {

    }

    /**
     * Reached from onKeyEvent for D-pad centre and Enter. It returns true even when no controls
     * are bound, so the key is consumed either way.
     */
    public boolean onSelectPressed() {
        CueControls controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            PlaybackStateConsumer.instance.accept(controls);
        }
        return true;
    }

    /**
     * Builds the click handler around this fragment and applies it to the current controls.
     * Nothing happens without controls.
     */
    public void launchUpsell() {
        AdClickHandler clickHandler = new AdClickHandler(this);
        CueControls controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            clickHandler.accept(controls);
        }
    }

    public void refreshAdState() {
        CueControls controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            ItemActionConsumer.INSTANCE.accept(controls);
        }
    }

    /**
     * True only when controls exist and report loading, and false when no playback is bound.
     * onPhoneStateChanged uses it to choose between onPause and onCallEnded.
     */
    public final boolean isTelephonyBusy() {
        return getPlaybackOptional()
                .map(MediaControls::isLoading)
                .orElse(Boolean.FALSE);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
        // The negative answer cancels the same runnable but hides the player controls instead of
        // launching the upsell.
        awaitingRewardAd = false;
        if (timeTextView != null) {
            timeTextView.removeCallbacks(hideRunnable);
        }
        CueControls controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            controls.hideControls();
        }
    }

    public void onCallEnded() {
        CueControls controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            ConsumeConsumer.INSTANCE.accept(controls);
        }
    }

    /**
     * Applies the font and its size in sp only when both the view and fontStyle exist. The shadow
     * step runs regardless of those checks.
     */
    public final void styleAdText(TextView tv) {
        if (tv != null && fontStyle != null) {
            tv.setTypeface(fontStyle.typeface);
            Objects.requireNonNull(fontStyle);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontStyle.size);
        }
        ViewUtils.applyTextShadow(tv);
    }

    /**
     * Needs onViewCreated to have run, because shadowLayout is assigned there. GONE also removes
     * the layout from measurement, not just from sight.
     */
    public void setAdVisible(boolean visible) {
        shadowLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateAdViews() {
        if (titleTextView != null) {
            // With a parent whose videoSizeMode is 1 the title is blanked. Otherwise, including
            // when there is no parent, a countdown updater fills it from the controls.
            if (parentCallback.isPresent() && parentCallback.get().videoSizeMode == 1) {
                titleTextView.setText("");
            } else {
                AdCountdownUpdater countdownUpdater = new AdCountdownUpdater(this);
                CueControls controls = getPlaybackOptional().orElse(null);
                if (controls != null) {
                    countdownUpdater.accept(controls);
                }
            }
        }

        // The why-ads button needs all of these: the prompt flag or an active free-to-play
        // session, a parent whose mode passes isMembershipLevel, and controls that pass
        // NotAdPredicate. For example, canShowPrompt false with no active session keeps it hidden
        // whatever the mode.
        boolean showButton = (canShowPrompt || FreeToPlaySession.INSTANCE.isActive())
                && parentCallback.isPresent()
                && PlistUtils.isMembershipLevel(parentCallback.get().videoSizeMode)
                && getPlaybackOptional().filter(NotAdPredicate.INSTANCE).isPresent();
        if (whyAdsButton != null) {
            whyAdsButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        }

        // The done button depends only on the parent's mode, so it stays hidden when there is no
        // parent.
        boolean visible = parentCallback.isPresent()
                && PlistUtils.isMembershipLevel(parentCallback.get().videoSizeMode);
        if (doneButton != null) {
            doneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // Unlike the button checks, this branch also runs when there is no parent. It is skipped
        // only for controls that pass VideoAdPredicate. The cue title is then used as a link: it
        // is dropped when empty, parsed as a Uri and handed to the labeler.
        if ((!parentCallback.isPresent() || PlistUtils.isMembershipLevel(parentCallback.get().videoSizeMode))
                && !getPlaybackOptional().filter(VideoAdPredicate.INSTANCE).isPresent()
        ) {
            Optional<Uri> link = getPlaybackOptional()
                    .map(CueControls::getTitle)
                    .filter(NonEmptyStringPredicate.INSTANCE)
                    .map(Uri::parse);
            PlayButtonLabeler labeler = new PlayButtonLabeler(this);
            Uri uri = link.orElse(null);
            if (uri != null) {
                labeler.accept(uri);
            }
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        // Only key-down events act. Key-up and all other keys return false so they reach other
        // handlers.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEnabled) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return onSelectPressed();
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // parentCallback stays empty when there is no parent or the parent is of another type.
        if (getParentFragment() instanceof SimplePlaybackFragment) {
            parentCallback = Optional.ofNullable((SimplePlaybackFragment) getParentFragment());
        }
    }

    @Override
    public void onClick(View v) {
        // The cue title decides the action. A non-external scheme launches the upsell. An external
        // one shows the not-premium dialog if external links are enabled in preferences, otherwise
        // the leave-app dialog if the fragment is rewardable, otherwise the upsell. A null title
        // or missing controls does nothing.
        if (v.getId() == R.id.btnLearnMore) {
            CueControls cc = getPlaybackOptional().orElse(null);
            if (cc != null) {
                String link = cc.getTitle();
                if (link != null) {
                    if (!Router.isExternalScheme(link)) {
                        launchUpsell();
                    } else if (PreferencesHelper.isExternalEnabled()) {
                        PlistUtils.showNotPremiumDialog(getActivity());
                    } else if (rewardable) {
                        cc.refresh();
                        PlistUtils.showLeaveAppDialog(getActivity(), this);
                        awaitingRewardAd = true;
                        if (timeTextView != null) {
                            if (hideRunnable == null) {
                                hideRunnable = new ResumeRunnable(this);
                            }
                            // The runnable runs 5000 ms later unless a dialog answer removes it
                            // first. Without timeTextView nothing is scheduled, but the flag stays
                            // set.
                            timeTextView.postDelayed(hideRunnable, 5000L);
                        }
                    } else {
                        launchUpsell();
                    }
                }
            }
        } else if (v.getId() == R.id.btnWhyAds && getContext() != null) {
            Router.pushNav("premium");
            CueControls cc = getPlaybackOptional().orElse(null);
            if (cc != null) {
                cc.setCaption("click");
                cc.rewind();
            }
            SimplePlaybackFragment parent = parentCallback.orElse(null);
            if (parent != null) {
                parent.finishPlayback();
            }
        } else if (v.getId() == R.id.btnDone) {
            CueControls cc = getPlaybackOptional().orElse(null);
            if (cc != null) {
                cc.setCaption("impression");
                cc.rewind();
            }
            SimplePlaybackFragment parent = parentCallback.orElse(null);
            if (parent != null) {
                parent.finishPlayback();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // textColor is always white. The other colours and flags come from the two configs and
        // fall back to 0 or false when the configs are absent.
        fontStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.DEFAULT);
        isPremium = userSettings.map(ThemeConfig::isShowAdCount).orElse(Boolean.FALSE);
        learnMoreColor = userSettings.map(ThemeConfig::getAppColor).orElse(0);
        textColor = Color.WHITE;
        whyAdsColor = userSettings.map(ThemeConfig::getAppSecondaryColor).orElse(0);
        canShowPrompt = userPreferences.map(RemoteConfig::isLinearEnabledInCountry).orElse(Boolean.FALSE);
        audioEnabled = userSettings.map(ThemeConfig::isAdsFullDurationEnabled).orElse(Boolean.FALSE);
        rewardable = userPreferences.map(RemoteConfig::isAgeRestrictionsEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public void onDetach() {
        // Cleared before the super call so that later view updates see no parent.
        parentCallback = Optional.<SimplePlaybackFragment>empty();
        super.onDetach();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onHDMIStateChanged(HdmiStateEvent event) {
        // Refreshes the ad state only when the event's state is 0 and the controls report that
        // they are playing.
        if (event.state == 0 && getPlaybackOptional().map(PlayerControls::isPlaying).orElse(Boolean.FALSE)) {
            refreshAdState();
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume and the listener set in onPlaybackReady. Cue events only come back when
        // onPlaybackReady sets the listener again.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        CueControls cc = getPlaybackOptional().orElse(null);
        if (cc != null) {
            cc.setCueListener(null);
        }
        super.onPause();
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventListener = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPhoneStateChanged(KeyHolder holder) {
        // A ringing state while loading calls onPause directly, which also unregisters this
        // subscriber. An idle state while not loading calls onCallEnded.
        if (holder.key.equals(TelephonyManager.EXTRA_STATE_RINGING) && isTelephonyBusy()) {
            onPause();
        } else if (holder.key.equals(TelephonyManager.EXTRA_STATE_IDLE) && !isTelephonyBusy()) {
            this.onCallEnded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes for HDMI and phone-state events only while resumed, matching the unregister
        // in onPause.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventListener = this;
        }
    }

    @Override
    public void onStart() {
        // Starts the analytics session here, and onStop ends it.
        super.onStart();
        ((AnalyticsTracker) App.instance.component.getDiscovery()).trackSessionStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker tracker = (AnalyticsTracker) App.instance.component.getDiscovery();
        tracker.trackSessionEnd();
        OmidTracker adSessionTracker = (OmidTracker) App.instance.component.getDataSource();
        AdSession session = adSessionTracker.adSession;
        if (session != null) {
            // Finish the ad measurement session and release its observers once no session is active.
            session.finish();
            // Clearing the shared reference means a later onStop skips the finish step until a new
            // session is stored.
            adSessionTracker.adSession = null;
            timber.log.Timber.d("Finish Session", new Object[0]);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingRing = view.findViewById(R.id.loading_ring);
        titleTextView = view.findViewById(R.id.txtTitleAds);
        styleAdText(titleTextView);
        timeTextView = view.findViewById(R.id.txtTimeAds);
        styleAdText(timeTextView);
        learnMoreButton = view.findViewById(R.id.btnLearnMore);
        styleAdText(learnMoreButton);
        learnMoreButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(learnMoreButton);
        whyAdsButton = view.findViewById(R.id.btnWhyAds);
        styleAdText(whyAdsButton);
        whyAdsButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(whyAdsButton);
        shadowLayout = view.findViewById(R.id.shadow_layout);
        // The overlay starts visible with the loading ring spinning, until a listener event or
        // showContent hides it.
        shadowLayout.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        loadingRing.startAnimation(rotation);
        doneButton = view.findViewById(R.id.btnDone);
        doneButton.setImageResource(2131230937);
        doneButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(doneButton);
        // Uses the colours resolved in onCreate, which has already run by this point in the
        // lifecycle.
        whyAdsButton.setTextColor(whyAdsColor);
        titleTextView.setTextColor(textColor);
        timeTextView.setTextColor(textColor);
        learnMoreButton.setTextColor(learnMoreColor);
        // All three buttons start hidden, and later updates decide which ones appear.
        doneButton.setVisibility(View.GONE);
        learnMoreButton.setVisibility(View.GONE);
        whyAdsButton.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackReady(CueControls session) {
        ((CueControls) session).setCueListener(sessionListener);
        if (((CueControls) session).isLoading()) {
            showContent();
        } else {
            refreshContent();
        }

        onAdsUpdated();
    }


}
