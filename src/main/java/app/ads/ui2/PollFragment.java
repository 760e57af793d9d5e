/*
 * Shows a poll cue over playback. When playback connects, it loads the poll, and bindContent fills
 * the title, subtitle and prompt from the current cue content. Event-bus messages record the
 * chosen option or swap in an updated poll. The prompt submits the selection through the
 * playback's request manager and then routes it: to the choice's link, to its first package, to an
 * animated result banner when gamification is on, or otherwise to activateOrRun. Event-bus
 * registration lasts from onResume to onPause.
 */
package app.ads.ui2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.FirebaseTracker;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.event.ObjectHolder;
import app.event.PollChoiceHolder;
import app.media.FontManager;
import app.media.LayoutUtils;
import app.playback.AdRequestManager;
import app.playback.access.FreeToPlaySession;
import app.playback.control.MediaControls;
import app.playback.control.PlayerControls;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Poll;
import com.prinorix.entity.cues.PollChoice;
import com.prinorix.entity.cues.additional.PollSubmission;
import com.estrellatv.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java8.util.Optional;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PollFragment extends CueFragment {

    /**
     * Set by bindContent from the cue content; null before that.
     */
    public Poll poll;
    /**
     * Latest choice received on the event bus; while it is null, the prompt routes with no choice.
     */
    public PollChoice selectedChoice = null;
    public View completionView;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Gamification banner image, widened to 70 percent of screen width in onViewCreated.
     */
    public ImageView stateOverlay;

    /**
     * Read from the theme config in onCreate; false when there is no config.
     */
    public boolean showGamification;
    /**
     * The poll's result section, shown below it once loaded.
     */
    public app.config.Section pollSection;

    /**
     * Drops the last loaded result section and shows progress until the new one arrives.
     */
    public void resetPollState() {
        pollSection = null;
        showProgress();
    }

    @Override
    public void releasePlayback() {
        // Logs the poll-cancelled event after the base release.
        super.releasePlayback();
        final FirebaseTracker firebaseTracker = (FirebaseTracker) App.instance.component.getDiscovery();
        firebaseTracker.trackEventResource(R.string.event_poll_cancelled);
    }

    @Override
    public void onPromptClick(View view) {
        // Submission needs a bound poll, a selection and non-empty primary ids on both; if any is
        // missing, nothing is submitted and routing runs with no choice.
        if (poll != null
                && selectedChoice != null
                && !TextUtils.isEmpty(poll.getPrimaryId())
                && !TextUtils.isEmpty(selectedChoice.getPrimaryId())) {
            // Null when playback is not connected; the submission is still built.
            final Video contentVideo = (Video) getPlaybackOptional().map(PlayerControls::getVideo).orElse(null);
            final PollSubmission submission = new PollSubmission(poll, selectedChoice, contentVideo);
            final Long remainingSeconds = FreeToPlaySession.INSTANCE.getFreeToPlayRemainingSeconds();
            // The direct path needs permission, and also needs one of these: the poll disables
            // free-to-play, the video is not free-to-play content, no remaining time is known, or
            // remaining time is zero or more. For example, permission with a free video and -5
            // seconds left takes the PollSubmitter path.
            if (App.instance.component.getSettings().hasRequiredPermissions(poll)
                    && (poll.isDisableFreeToPlay()
                    || !FreeToPlaySession.INSTANCE.canPlayFreeContent(contentVideo)
                    || remainingSeconds == null
                    || remainingSeconds >= 0L)) {
                final Object manager = getPlaybackOptional().map(PlayerControls::getAudioTracks).orElse(null);
                // With no connected playback nothing is submitted, but routing below still
                // happens.
                if (manager != null) {
                    ((AdRequestManager) manager).submit(submission);
                }
            } else {
                final Optional requests = getPlaybackOptional().map(PlayerControls::getAudioTracks);
                final PollSubmitter submitter = new PollSubmitter(submission);
                final Object manager = requests.orElse(null);
                if (manager != null) {
                    submitter.accept((AdRequestManager) manager);
                }
            }
            // Routing follows whichever submission path ran.
            routeChoice(selectedChoice);
        } else {
            routeChoice(null);
        }
    }

    @Override
    public void onPlaybackConnected() {
        Timber.d("update content");
        final Optional<MediaControls> playbackOptional = getPlaybackOptional();
        final PollLoader loader = new PollLoader(this);
        final MediaControls manager = playbackOptional.orElse(null);
        if (manager != null) {
            loader.accept(manager);
        }
    }

    @Override
    public void bindContent() {
        final CODESContentObject content = getCueContent().orElse(null);
        if (content != null) {
            poll = (Poll) content;
            titleView.setText(poll.getName());
            subtitleView.setText(poll.getDescription());
            promptButton.setText(poll.getPrompt());
            // Only results mode shows the prompt at once; otherwise it appears when the first
            // choice arrives.
            if ("results".equals(poll.getPollMode()))
                promptButton.setVisibility(View.VISIBLE);
        }
    }

    public final void routeChoice(@Nullable PollChoice selected) {
        if (selected != null) {
            // A non-empty link takes priority over packages. Each route logs its own event and
            // returns without calling activateOrRun.
            if (!TextUtils.isEmpty(selected.getLink())) {
                final FirebaseTracker firebaseTracker = (FirebaseTracker) App.instance.component.getDiscovery();
                firebaseTracker.trackEventResource(R.string.event_poll_route_link);
                Router.routeSequence(selected.getLink());
                return;
            }
            // Only the first package is routed, and only when it is non-null.
            if (!selected.getPackages().isEmpty() && selected.getPackages().get(0) != null) {
                final FirebaseTracker firebaseTracker = (FirebaseTracker) App.instance.component.getDiscovery();
                firebaseTracker.trackEventResource(R.string.event_poll_route_object);
                Router.routeObject((CODESContentObject) selected.getPackages().get(0));
                return;
            }
        } else if (showGamification) {
            // The banner appears only for results-mode correct_answer polls that are completed or
            // failed; all other cases fall through to activateOrRun.
            if (poll != null && poll.isMode("results") && poll.isType("correct_answer") && (poll.isState("completed") || poll.isState("failed"))) {
                final String pollState = poll.getPollState();
                completionView.setVisibility(View.VISIBLE);
                // For example, state completed looks up gamification_banner_completed; if no
                // drawable is found, the image stays unchanged but still animates.
                final String drawableName = String.format("gamification_banner_%s", pollState);
                final Drawable drawable = ViewUtils.getDrawableByName(getContext(), drawableName);
                if (drawable != null) {
                    stateOverlay.setImageDrawable(drawable);
                }
                final View overlay = stateOverlay;
                // The listener schedules the refresh once the animation ends, so this path skips
                // activateOrRun.
                final BannerAnimationListener listener = new BannerAnimationListener(this);
                // pop the banner in from double size
                overlay.setScaleX(2.0f);
                overlay.setScaleY(2.0f);
                overlay.setVisibility(View.VISIBLE);
                overlay.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(100L).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200L)
                        .setListener(listener).start();
                return;
            }
        }
        activateOrRun();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to false when the theme config is absent.
        showGamification = (Boolean) mainSource.map(ThemeConfig::isShowResultsPollStateOverlay).orElse(Boolean.FALSE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cue_poll, container, false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelected(PollChoiceHolder holder) {
        selectedChoice = holder.choice;
        // Shows and animates the prompt only the first time; later choices only replace
        // selectedChoice. It is skipped when the view is gone.
        if (promptButton.getVisibility() != View.VISIBLE && getView() != null) {
            promptButton.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_up);
            promptButton.startAnimation(animation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so updates arrive only while resumed.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPollUpdated(ObjectHolder holder) {
        Cue cue = (Cue) getPlaybackOptional().map(MediaControls::getCurrentCue).orElse(null);
        // Acts only when the current cue is a poll with packages. A received object that differs
        // from the first package overwrites it in place and is rebound; an equal one is ignored.
        if (cue != null && "poll".equals(cue.getCueType()) && !cue.getPackages().isEmpty()) {
            CODESContentObject object = (CODESContentObject) holder.object;
            if (!object.equals((CODESContentObject) cue.getPackages().get(0))) {
                cue.getPackages().set(0, object);
                bindContent();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.view_title);
        subtitleView = view.findViewById(R.id.view_subtitle);
        completionView = view.findViewById(R.id.completionView);
        stateOverlay = view.findViewById(R.id.stateOverlayImage);
        // 70 percent of the screen width; for example, 1080 px gives 756.
        final float width = LayoutUtils.getScreenWidth() * 0.7f;
        stateOverlay.getLayoutParams().width = (int) width;
        final FontManager.FontStyle primaryStyle = App.instance.component.getFontManager().primaryStyle();
        final FontManager.FontStyle secondaryStyle = App.instance.component.getFontManager().primaryStyle();
        titleView.setTypeface(primaryStyle.typeface);
        // 1.25 times the primary size, truncated to whole sp; for example, 14 gives 17.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (primaryStyle.size * 1.25));
        titleView.setTextColor(textColor);
        final int spacing = this.spacing;
        // Half the spacing on left and right, 30 dp plus full spacing on top, and zero at the
        // bottom. For example, with spacing 16 and 30 dp equal to 90 px, the margins are 8, 106,
        // 8, 0.
        LayoutUtils.setMarginsEach(titleView, spacing / 2, ViewUtils.dpToPx(30.0f) + spacing, this.spacing / 2, 0);
        subtitleView.setTypeface(primaryStyle.typeface);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryStyle.size);
        // Subtitle text uses the same colour at 80 percent alpha.
        subtitleView.setTextColor(ViewUtils.withAlpha(textColor, 0.8f));
    }
}
