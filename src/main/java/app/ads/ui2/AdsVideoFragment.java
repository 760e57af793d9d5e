/*
 * Drives the video-ad screen: it binds the player view, pause checkbox and title row, sizes them
 * from the parent playback fragment's videoSizeMode, and forwards refresh, pause and progress
 * calls to the playback controls when they exist. onAdsUpdated starts Open Measurement for the
 * current VAST ad. It pulls verification entries from the VAST extensions JSON, loads the OM SDK
 * service script from assets and builds verification resources. It then creates one AdSession,
 * registers the player and overlay views, and fires the loaded, impression, start and fullscreen
 * events. The session, AdEvents and MediaEvents are stored on the shared OmidTracker, so later
 * updates see the existing session and stop early.
 */
package app.ads.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.OmidTracker;
import app.analytics.ViewabilityTracker;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.playback.AdRequestManager;
import app.playback.control.CueControls;
import app.playback.control.PlayerControls;
import app.playback2.SimplePlaybackFragment;
import app.ui.effects.ViewEffects;
import app.download.ui.ViewUtils;
import app.bootstrap.AppConstants;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.prinorix.helpers.json.JSONException;
import com.estrellatv.R;
import com.google.android.exoplayer2.ui.PlayerView;

import com.iab.omid.library.examplepartner.adsession.AdSession;
import com.iab.omid.library.examplepartner.adsession.AdSessionContext;
import com.iab.omid.library.examplepartner.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.examplepartner.adsession.VerificationScriptResource;
import com.iab.omid.library.examplepartner.adsession.media.VastProperties;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AdsVideoFragment extends BaseAdFragment {
    /**
     * Set to 0 by the static initializer at the end of the class, not at its declaration.
     */
    public static final int INITIAL_STATE;
    /**
     * Bound in onViewCreated from adsVideoView and registered as the measured ad view when the OM
     * session is created.
     */
    public PlayerView playerView;

    @Override
    public void onCallEnded() {
    }

    @Override
    public void refreshContent() {
        // getView() is null before the view is created and after it is destroyed, so the refresh
        // is skipped entirely then.
        if (getView() != null) {
            updateAdViews();
            java8.util.Optional<CueControls> controls = getPlaybackOptional();
            // The consumer is applied only when playback controls are present; with an empty
            // Optional nothing is attached.
            AttachViewConsumer consumer = new AttachViewConsumer(this);
            CueControls value = controls.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
    }

    @Override
    public boolean onSelectPressed() {
        // Flipping the state always changes it, so the checked-change listener set in
        // onViewCreated fires on every select press; returning true marks the key as handled.
        this.checkBox.setChecked(!this.checkBox.isChecked());
        return true;
    }

    @Override
    public void refreshAdState() {
        // performClick on an unchecked CheckBox toggles it to checked and runs its listeners; when
        // it is already checked nothing happens, so repeated calls have no further effect.
        if (!this.checkBox.isChecked()) {
            this.checkBox.performClick();
        }
    }

    @Override
    public void onAdVisibilityChanged(final boolean visible) {
        // View visibility must change on the main thread, so the switch is posted through the
        // activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    AdsVideoFragment.this.checkBox.setVisibility(View.VISIBLE);
                    AdsVideoFragment.this.titleTextView.setVisibility(View.VISIBLE);
                    AdsVideoFragment.this.placeholderView.setVisibility(View.VISIBLE);
                    return;
                }
                // INVISIBLE keeps the views' layout space, so the title row does not collapse
                // while the ad is hidden.
                AdsVideoFragment.this.checkBox.setVisibility(View.INVISIBLE);
                AdsVideoFragment.this.titleTextView.setVisibility(View.INVISIBLE);
                AdsVideoFragment.this.placeholderView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onAdsUpdated() {
        // Resolves the current VAST through the controls' audio tracks and AdRequestManager; any
        // empty step gives null, which is logged below as an invalid VAST.
        VAST pState = getPlaybackOptional().map(PlayerControls::getAudioTracks).map(AdRequestManager::getCurrentVast).orElse(null);
        ViewabilityTracker vt = App.instance.component.getDataSource();
        PlayerView playerView2 = this.playerView;
        TextView textView = this.titleTextView;
        TextView textView2 = this.timeTextView;
        Button button = this.learnMoreButton;
        Button button2 = this.whyAdsButton;
        ImageView imageView = this.doneButton;
        CheckBox checkBox = this.checkBox;
        // The data source is cast to OmidTracker; its adSession, adEvents and mediaEvents fields
        // are the shared state this method fills in.
        OmidTracker omidTracker = (OmidTracker) vt;
        CheckBox checkBox2 = checkBox;
        ImageView imageView2 = imageView;
        // Nothing is measured until the tracker reports that it is initialized.
        if (!omidTracker.initialized) {
            return;
        }
        // At most one session per tracker: once adSession is set, later ad updates only log and
        // never re-register views or resend events.
        if (omidTracker.adSession != null) {
            Timber.d("Session Already Exists", new Object[0]);
        } else if (pState == null) {
            Timber.d(" Invalid Current VAST", new Object[0]);
        } else {
            // Starts empty and stays empty unless an extension of type AdVerifications carries a
            // Verification entry.
            JsonArray jarr = new JsonArray();
            if (pState.mExtensions != null && pState.mExtensions.length() > 0) {
                try {
                    // Each extension is checked in turn; when several match, the last one
                    // overwrites jarr.
                    JsonArray jsonExtensionArray = new JsonArray(pState.mExtensions);
                    for (int i = 0; i < jsonExtensionArray.length(); i++) {
                        Object obj = jsonExtensionArray.get(i);
                        if (jsonExtensionArray.get(i) instanceof JsonMap) {
                            JsonMap jsonMap = (JsonMap) jsonExtensionArray.get(i);
                            if (jsonMap.has("type") && ((String) jsonMap.get("type")).equalsIgnoreCase("AdVerifications") && jsonMap.has("AdVerifications") && (jsonMap.get("AdVerifications") instanceof JsonMap) && ((JsonMap) jsonMap.get("AdVerifications")).has("Verification")) {
                                Object obj2 = ((JsonMap) jsonMap.get("AdVerifications")).get("Verification");
                                // Verification may be an array, used as-is only when non-empty, or
                                // a single map, wrapped in a one-element array. Example:
                                // {"type":"AdVerifications","AdVerifications":{"Verification":{...}}}
                                // gives jarr of length 1, while an empty array leaves jarr
                                // unchanged.
                                if (((JsonMap) jsonMap.get("AdVerifications")).get("Verification") instanceof JsonArray
                                        && ((JsonArray) ((JsonMap) jsonMap.get("AdVerifications")).get("Verification")).length() > 0) {
                                    jarr = (JsonArray) ((JsonMap) jsonMap.get("AdVerifications")).get("Verification");
                                } else if (((JsonMap) jsonMap.get("AdVerifications")).get("Verification") instanceof JsonMap) {
                                    jarr = new JsonArray();
                                    jarr.put(((JsonMap) jsonMap.get("AdVerifications")).get("Verification"));
                                }
                            }
                        }
                    }
                } catch (JSONException e3) {
                    // A parse error is only logged; jarr keeps whatever was found before the error
                    // and processing continues.
                    Timber.e("Error Parsing VAST Extensions JSON %s", e3.getMessage());
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // readLine drops line terminators, so the script's lines are joined with no
                // newlines between them.
                BufferedReader reader = new BufferedReader(new InputStreamReader(omidTracker.context.getAssets().open("omsdk-v1.js"), StandardCharsets.UTF_8));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
                reader.close();
                String omidServiceJs = stringBuilder.toString();
                // An empty asset aborts before any session is created.
                if (omidServiceJs == null || omidServiceJs.length() == 0) {
                    Timber.d("Invalid OMID JS Service", new Object[0]);
                    return;
                }
                List<VerificationScriptResource> listOMVerificationResources = new ArrayList<>();
                for (int i3 = 0; i3 < jarr.length(); i3++) {
                    // Each verification entry is cast to JsonMap and read field by field.
                    JsonMap r2 = (JsonMap) jarr.get(i3);
                    // vendor and params default to empty strings when missing or not strings.
                    String vendor = "";
                    if (r2.has("vendor") && (r2.get("vendor") instanceof String)) {
                        vendor = (String) r2.get("vendor");
                    }
                    String scriptContent = null;
                    // The JavaScriptResource's content string is taken as the verification script
                    // URL; without it, the entry adds no resource.
                    if (r2.has("JavaScriptResource") && (r2.get("JavaScriptResource") instanceof JsonMap) && ((JsonMap) r2.get("JavaScriptResource")).has("content")) {
                        Object obj4 = ((JsonMap) r2.get("JavaScriptResource")).get("content");
                        if (((JsonMap) r2.get("JavaScriptResource")).get("content") instanceof String) {
                            scriptContent = (String) ((JsonMap) r2.get("JavaScriptResource")).get("content");
                        }
                    }
                    String params = "";
                    if (r2.has("VerificationParameters") && (r2.get("VerificationParameters") instanceof String)) {
                        params = (String) r2.get("VerificationParameters");
                    }
                    VerificationScriptResource resource = null;
                    if (scriptContent != null) {
                        // A malformed URL throws MalformedURLException, an IOException, which is
                        // caught at the outer catch and ends the whole method with the invalid-JS
                        // log.
                        URL scriptUrl = new URL(scriptContent);
                        // The with-parameters form is used only when both vendor and params are
                        // non-empty; otherwise the vendor is dropped and the plain form is used.
                        if (vendor.length() <= 0 || params.length() <= 0) {
                            resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(scriptUrl);
                        } else {
                            resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, scriptUrl, params);
                        }
                    }
                    if (resource != null) {
                        listOMVerificationResources.add(resource);
                    }
                }
                // No usable verification script means no session is created.
                if (listOMVerificationResources.size() == 0) {
                    Timber.d("No Verification Resources", new Object[0]);
                    return;
                }
                com.iab.omid.library.examplepartner.adsession.Partner partner = com.iab.omid.library.examplepartner.adsession.Partner.createPartner("Examplepartner", "15.166");
                try {
                    AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, omidServiceJs, listOMVerificationResources, null, "");
                    try {
                        // Video creative, impression counted at begin-to-render, with native
                        // ownership passed for both owner arguments.
                        com.iab.omid.library.examplepartner.adsession.AdSessionConfiguration configuration = com.iab.omid.library.examplepartner.adsession.AdSessionConfiguration.createAdSessionConfiguration(com.iab.omid.library.examplepartner.adsession.CreativeType.VIDEO,
                                com.iab.omid.library.examplepartner.adsession.ImpressionType.BEGIN_TO_RENDER, com.iab.omid.library.examplepartner.adsession.Owner.NATIVE, com.iab.omid.library.examplepartner.adsession.Owner.NATIVE, false);
                        // The session is stored on the shared tracker before any view
                        // registration, so it counts as existing even if a later step throws.
                        omidTracker.adSession = AdSession.createAdSession(configuration, sessionContext);
                        if (playerView2 == null) {
                            Timber.d("Invalid Ad Player View", new Object[0]);
                        }
                        // The ad view, obstructions, AdEvents and MediaEvents are all set up
                        // before start(), as OM SDK requires MediaEvents to be created before the
                        // session starts.
                        omidTracker.adSession.registerAdView(playerView2);
                        // Each overlay control is passed to the tracker with a purpose and a label
                        // so it is declared as a friendly obstruction over the player.
                        omidTracker.addFriendlyObstruction(textView, FriendlyObstructionPurpose.OTHER, "Ad Title");
                        omidTracker.addFriendlyObstruction(textView2, FriendlyObstructionPurpose.OTHER, "Ad Countdown");
                        omidTracker.addFriendlyObstruction(button, FriendlyObstructionPurpose.OTHER, "Ad Click Button");
                        omidTracker.addFriendlyObstruction(button2, FriendlyObstructionPurpose.OTHER, "Ad Upgrade Text");
                        omidTracker.addFriendlyObstruction(imageView2, FriendlyObstructionPurpose.CLOSE_AD, "Play Pause Ad Button");
                        omidTracker.addFriendlyObstruction(checkBox2, FriendlyObstructionPurpose.VIDEO_CONTROLS, "Close Ad Button");
                        omidTracker.adEvents = com.iab.omid.library.examplepartner.adsession.AdEvents.createAdEvents(omidTracker.adSession);
                        omidTracker.mediaEvents = com.iab.omid.library.examplepartner.adsession.media.MediaEvents.createMediaEvents(omidTracker.adSession);
                        omidTracker.adSession.start();
                        // Defaults to preroll; only the exact strings mid_roll and post_roll
                        // select the other positions, so any other value stays preroll.
                        com.iab.omid.library.examplepartner.adsession.media.Position omPosition = com.iab.omid.library.examplepartner.adsession.media.Position.PREROLL;
                        if (pState.mPosition.equals("mid_roll")) {
                            omPosition = com.iab.omid.library.examplepartner.adsession.media.Position.MIDROLL;
                        } else if (pState.mPosition.equals("post_roll")) {
                            omPosition = com.iab.omid.library.examplepartner.adsession.media.Position.POSTROLL;
                        }
                        Timber.d("Session Started with Position: %s", omPosition.toString());
                        // Loaded is sent as non-skippable with autoplay true, then the impression
                        // is reported at once.
                        omidTracker.adEvents.loaded(VastProperties.createVastPropertiesForNonSkippableMedia(true, omPosition));
                        omidTracker.adEvents.impressionOccurred();
                        Timber.d("Impression", new Object[0]);
                        // 30 seconds is used when mDuration is missing or cannot be parsed.
                        float imgDuration = 30.0f;
                        if (pState.mDuration != null) {
                            if (pState.mDuration.indexOf(":") > -1) {
                                // HH:MM:SS
                                String[] splitString = pState.mDuration.split(":");
                                // Only a three-part value is parsed, and a non-numeric part counts
                                // as 0. Example: "00:01:30" gives 0*3600 + 1*60 + 30 = 90; "01:30"
                                // has two parts and keeps 30.
                                if (splitString.length == 3) {
                                    float hours = splitString[0] != null && AppConstants.isNumeric(splitString[0])
                                            ? Float.parseFloat(splitString[0]) : 0.0f;
                                    float minutes = splitString[1] != null && AppConstants.isNumeric(splitString[1])
                                            ? Float.parseFloat(splitString[1]) : 0.0f;
                                    float seconds = splitString[2] != null && AppConstants.isNumeric(splitString[2])
                                            ? Float.parseFloat(splitString[2]) : 0.0f;
                                    imgDuration = (minutes * 60.0f) + (hours * 3600.0f) + seconds;
                                }
                            } else if (AppConstants.isNumeric(pState.mDuration)) {
                                // A plain number such as "15" is taken directly as 15 seconds.
                                imgDuration = Float.parseFloat(pState.mDuration);
                            }
                        }
                        // Media start is sent only for a positive duration, at full volume 1.0.
                        if (((double) imgDuration) > 0.0d) {
                            omidTracker.mediaEvents.start(imgDuration, 1.0f);
                            Timber.d("Start with Duration: %s", String.valueOf(imgDuration));
                        }
                        // The player state is reported as fullscreen whatever the current size
                        // mode is.
                        omidTracker.mediaEvents.playerStateChange(com.iab.omid.library.examplepartner.adsession.media.PlayerState.FULLSCREEN);
                        Timber.d("Fullscreen", new Object[0]);
                    } catch (IllegalArgumentException e5) {
                        // Failures from OM SDK calls are only printed; if they happen after
                        // createAdSession, adSession stays set and the check above prevents a
                        // retry.
                        e5.printStackTrace();
                    } catch (IllegalStateException e6) {
                        e6.printStackTrace();
                    }
                } catch (IllegalArgumentException e8) {
                    e8.printStackTrace();
                }
            } catch (IOException e9) {
                // Reached both when the asset cannot be opened or read and when a script URL is
                // malformed.
                Timber.d("OMSDK - Invalid OMSDK JS File", new Object[0]);
            }
        }
    }

    @Override
    public void updateAdViews() {
        super.updateAdViews();
        // Only controls that pass ReadyItemFilter are refreshed; without them, the resizing below
        // still runs.
        Object readyControls = getPlaybackOptional().filter(ReadyItemFilter.INSTANCE).orElse(null);
        if (readyControls != null) {
            ((CueControls) readyControls).refresh();
        }
        if (this.parentCallback != null) {
            SimplePlaybackFragment playbackFragment = this.parentCallback.orElse(null);
            if (playbackFragment != null) {
                int sizeMode = playbackFragment.videoSizeMode;
                int adWidth;
                int imageWidth;
                // Mode 0: title-bar height and a 45dp checkbox; mode 1: 30dp for both; any other
                // mode: title-bar height and 60dp. Example: mode 1 sets the placeholder height and
                // the checkbox width and height to dpToPx(30).
                if (sizeMode == 0) {
                    adWidth = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                    imageWidth = ViewUtils.dpToPx(45.0f);
                } else if (sizeMode == 1) {
                    adWidth = ViewUtils.dpToPx(30.0f);
                    imageWidth = ViewUtils.dpToPx(30.0f);
                } else {
                    adWidth = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                    imageWidth = ViewUtils.dpToPx(60.0f);
                }
                View view = this.placeholderView;
                if (view != null) {
                    // The existing layout params are changed in place; the null checks cover calls
                    // made before onViewCreated has bound the views.
                    view.getLayoutParams().height = adWidth;
                }
                CheckBox checkBox2 = this.checkBox;
                if (checkBox2 != null) {
                    checkBox2.getLayoutParams().width = imageWidth;
                    this.checkBox.getLayoutParams().height = imageWidth;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ads_video, container, false);
    }

    @Override
    public void onPause() {
        // Controls are hidden before the superclass pause runs; when there are no controls, only
        // the superclass pause runs.
        Object controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            ((CueControls) controls).hideControls();
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.playerView = (PlayerView) view.findViewById(R.id.adsVideoView);
        // The pause checkbox and the rlTitle container are bound here and reused by the
        // visibility, select and sizing methods.
        this.checkBox = (CheckBox) view.findViewById(R.id.btnPause);
        this.placeholderView = view.findViewById(R.id.rlTitle);
        // Installed before any programmatic toggle, so onSelectPressed and refreshAdState changes
        // go through ToggleCheckedListener.
        this.checkBox.setOnCheckedChangeListener(new ToggleCheckedListener(this));
        this.checkBox.setVisibility(View.VISIBLE);
        ViewEffects.addRippleForeground(this.checkBox);
        // Same sizing rules as updateAdViews, applied here so the first layout already matches the
        // parent's size mode.
        if (this.parentCallback != null) {
            SimplePlaybackFragment playbackFragment = this.parentCallback.orElse(null);
            if (playbackFragment != null) {
                int sizeMode = playbackFragment.videoSizeMode;
                int adWidth;
                int imageWidth;
                if (sizeMode == 0) {
                    adWidth = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                    imageWidth = ViewUtils.dpToPx(45.0f);
                } else if (sizeMode == 1) {
                    adWidth = ViewUtils.dpToPx(30.0f);
                    imageWidth = ViewUtils.dpToPx(30.0f);
                } else {
                    adWidth = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                    imageWidth = ViewUtils.dpToPx(60.0f);
                }
                View view2 = this.placeholderView;
                if (view2 != null) {
                    view2.getLayoutParams().height = adWidth;
                }
                CheckBox checkBox2 = this.checkBox;
                if (checkBox2 != null) {
                    checkBox2.getLayoutParams().width = imageWidth;
                    this.checkBox.getLayoutParams().height = imageWidth;
                }
            }
        }
    }

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public void showContent() {
        // The progress consumer is applied only when playback controls exist; otherwise
        // showContent does nothing.
        java8.util.Optional<CueControls> controls = getPlaybackOptional();
        ProgressVisibilityConsumer consumer = new ProgressVisibilityConsumer(this);
        Object value = controls.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
    }
}
