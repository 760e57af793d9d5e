/*
 * Hosts the player view for a playback session and wires it to the controls supplied through
 * PlaybackFragment. Between onResume and onPause it registers itself as the full-screen activity's
 * key handler, so key events reach onKeyEvent and then the player view. onViewCreated finds the
 * views and decides whether the cues help overlay is shown; onPlaybackReady binds the controls to
 * those views, decides whether loading stays visible and may publish the current video to an
 * activity-scoped view model.
 */
package app.ads.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.LoopHelpOverlay;
import com.prinorix.video.PlayerView;
import com.estrellatv.R;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.player.showcase.ShowcasePlaybackManager;
import app.playback.control.OverlayControls;
import app.playback.control.PlayerControls;
import app.columns.ShowcaseVideoFragment;
import app.download.ui.ViewUtils;
import app.media.PreferencesHelper;
import app.playback.linear.LinearPlaybackViewModel;

import java8.util.Optional;

import timber.log.Timber;

public class VideoPlayerFragment extends PlaybackFragment<PlayerControls> implements View.OnClickListener, FullScreenPlaybackActivity.KeyEventHandler {
    public static final int DEFAULT_INDEX = 0;
    public PlayerView playerView;
    public TextView debugTextView;
    public LoopHelpOverlay loopHelpOverlay;

    public VideoPlayerFragment() {
    }

    public void handlePlayPressed() {
        Timber.d("onPlayPressed");
        // Play and pause are forwarded to the control layer only while playback controls are
        // present; otherwise the press is only logged.
        if (getPlaybackOptional().isPresent()) {
            playerView.controlLayer.play();
        }
    }

    public void handlePausePressed() {
        Timber.d("onPausePressed");
        if (getPlaybackOptional().isPresent()) {
            playerView.controlLayer.pause();
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Timber.d("onHandleKeys %s", event.toString());

        if (getPlaybackOptional().isEmpty()) {
            return false;
        }

        // While the help overlay is visible, a key-down of any D-pad direction, center or Enter
        // triggers the overlay's click listener; the event still goes on to the player view below.
        if (loopHelpOverlay.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (loopHelpOverlay.getVisibility() == View.VISIBLE) {
                        loopHelpOverlay.performClick();
                    }
                    break;
                default:
            }
        }

        Video video = getVideo();
        return playerView.dispatchMediaKeyEvent(event, video != null && video.is360Video());
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.debug_text_view) {
            Video video = getVideo();
            // Copying is skipped when there is no video, its playback URL is empty, the fragment
            // has no context or no clipboard service is returned.
            if (video != null && !TextUtils.isEmpty(video.getPlaybackUrl()) && getContext() != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Video Path", video.getPlaybackUrl());
                    clipboard.setPrimaryClip(clip);
                    ViewUtils.showToast(getContext(), "Video path copied to clipboard", Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onPause() {
        Timber.d("onPause");

        Object controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            ((OverlayControls) controls).showLoading();
        }

        // The key handler is cleared here and set again in onResume, so keys are routed to this
        // fragment only while it is resumed inside a FullScreenPlaybackActivity.
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventHandler = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventHandler = this;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        this.debugTextView = view.findViewById(R.id.debug_text_view);
        debugTextView.setVisibility(View.GONE);
        debugTextView.setOnClickListener(this);

        this.playerView = view.findViewById(R.id.player_view);
        playerView.setShowCaseMode(!isNotShowcase());

        loopHelpOverlay = view.findViewById(R.id.loopHelpOverlay);
        // True only when playback controls exist and their audio tracks, taken as an ad request
        // manager, yield a non-empty ad stream; any missing step gives false.
        boolean hasCues = getPlaybackOptional().map(PlayerControls::getAudioTracks)
                .map(PlayCountFilter.INSTANCE)
                .orElse(false);
        long count = PreferencesHelper.getLong2("cuesHelpOverlayCountViewed", 0L);
        // With no settings the required count is 0, and a non-negative viewed count is never below
        // it, so the overlay stays hidden.
        int counNeed = ConfigLoader.observeSettings().map(ThemeConfig::getCuesHelpOverlayShowCount).orElse(0);
        // Example: with cues present, 1 prior view and a required count of 3, the overlay is shown
        // and its listener receives the count 1.
        if (hasCues && count < counNeed) {
            loopHelpOverlay.setVisibility(View.VISIBLE);
            loopHelpOverlay.setOnClickListener(new HelpOverlayDismissListener(this, count));
        } else {
            loopHelpOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaybackReady(PlayerControls playerControls) {
        // The controls must be OverlayControls; the debug text becomes their title view and the
        // player view is bound to them.
        OverlayControls controls = (OverlayControls) playerControls;
        controls.setTitleView(debugTextView);
        controls.bindPlayerView(playerView);

        ShowcasePlaybackManager manager = App.instance.component.showcasePlaybackManager();
        boolean isShowCase = manager.getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SHOWCASES;
        // Evaluated only in showcase mode: the grandparent fragment must pass PollFragmentFilter,
        // be mapped by ToPlayerFunction and report isParentHidden; a missing parent or grandparent
        // gives false.
        boolean isParentHidden = isShowCase && Optional.ofNullable(getParentFragment())
                .map(Fragment::getParentFragment)
                .filter(PollFragmentFilter.INSTANCE)
                .map(ToPlayerFunction.INSTANCE)
                .map(ShowcaseVideoFragment::isParentHidden)
                .orElse(false);

        // loading stays visible only for a showcase whose parent is hidden
        if (!(isShowCase && isParentHidden)) {
            controls.hideLoading();
        }

        // When the grandparent satisfies IsHeaderFragmentFunction, the current video is written to
        // the LinearPlaybackViewModel scoped to the activity, so other fragments of that activity
        // that obtain the same view model see it.
        if (Optional.ofNullable(getParentFragment()).map(Fragment::getParentFragment).map(IsHeaderFragmentFunction.INSTANCE).orElse(false)) {
            LinearPlaybackViewModel viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity(), new androidx.lifecycle.ViewModelProvider.NewInstanceFactory()).get(LinearPlaybackViewModel.class);
            viewModel.currentVideo.setValue(getVideo());
        }
    }
}
