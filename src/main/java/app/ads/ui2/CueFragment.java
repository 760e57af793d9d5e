package app.ads.ui2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.columns.PagerHostFragment;
import app.config.ThemeConfig;
import com.prinorix.ui.CODESMainActivity;
import app.media.LayoutUtils;
import app.playback.control.MediaControls;
import app.player.showcase.PlaybackSession;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Cue;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.estrellatv.R;

import java8.util.stream.StreamSupport;
import java8.util.stream.RefStreams;

import java8.util.Optional;

/**
 * Base for cue detail screens that attach to the active playback session and show a single cue's
 * content with a prompt and close button.
 */
public abstract class CueFragment extends PagerHostFragment {

    public ImageView closeButton;

    public TextView promptButton;
    /** The theme's text colour, which the cue screens draw their text in. */
    public int textColor = themeColor;
    /** The app colour: the prompt button is filled with it, and option text falls back to it. */
    public int pagerStyle = progressColor;
    /**
     * Filled from the "in_app_cue" argument in onCreate; while non-null, onResume binds content
     * directly instead of binding the playback service.
     */
    public Cue cue = null;

    @Nullable
    public MediaControls playback;

    /**
     * Only bound from onResume when no cue came in the arguments; the session's manager is taken
     * from the session store, not from the binder.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlaybackServiceImpl.LocalBinder playbackBinder = (PlaybackServiceImpl.LocalBinder) iBinder;
            PlaybackSession session = App.instance.component.showcasePlaybackManager().getActiveSession();
            if (session != null) {
                playback = (MediaControls) session.getPlaybackManager();
                // Playback is paused before the subclass hook runs, so the detail screen never
                // shows over a running player.
                playback.pause();
                // Both branches call the same hook, so the loading state currently makes no
                // difference.
                if (playback.isLoading())
                    onPlaybackConnected();
                else
                    onPlaybackConnected();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes getPlaybackOptional empty, so later pause and release
            // calls do nothing.
            playback = null;
        }
    };

    /**
     * The offering this screen shows was turned down: the screen closes.
     */
    public void onProductOfferingCancelled() {
        close();
    }

    public abstract void bindContent();
    public abstract void onPlaybackConnected();
    public abstract void onPromptClick(View view);

    /**
     * Resets the manager when one is connected; without a connected manager this does nothing.
     */
    public void releasePlayback() {
        Optional<MediaControls> playbackOptional = getPlaybackOptional();
        PlaybackReleaser releaser = PlaybackReleaser.INSTANCE;
        MediaControls manager = playbackOptional.orElse(null);
        if (manager != null) {
            releaser.accept(manager);
        }
    }

    /**
     * With a manager, clears its cues; without one, the dismiss fallback runs instead, so the
     * screen can still close.
     */
    public void activateOrRun() {
        Optional<MediaControls> playbackOptional = getPlaybackOptional();
        PlaybackPauser pauser = PlaybackPauser.INSTANCE;
        DismissRunnable fallback = new DismissRunnable(this);
        MediaControls manager = playbackOptional.orElse(null);
        if (manager != null) {
            pauser.accept(manager);
        } else {
            fallback.run();
        }
    }

    /**
     * Falls back to the argument cue only when no cue is playing; with neither cue, or a cue
     * without packages, the result comes from RefStreams.empty() instead of a null.
     */
    public Optional<CODESContentObject> getCueContent() {
        // the playing cue wins over the one passed in the arguments
        Optional<Cue> currentCue = getPlaybackOptional().map(MediaControls::getCurrentCue);
        Object packages = (!currentCue.isPresent() ? Optional.ofNullable(cue) : currentCue).map(Cue::getPackages).map(StreamSupport::stream).orElse(null);
        return ((java8.util.stream.Stream) (packages == null ? RefStreams.empty() : packages)).findFirst();
    }

    /**
     * The cue being played, or else the one passed in the arguments.
     */
    public Optional<Cue> getCue() {
        Optional<Cue> currentCue = getPlaybackOptional().map(MediaControls::getCurrentCue);
        return currentCue.isPresent() ? currentCue : Optional.ofNullable(cue);
    }

    /**
     * Closes this screen alone: through back navigation inside CODESMainActivity, where it is shown
     * as an overlay, otherwise by popping the fragment back stack.
     */
    public void close() {
        if (getActivity() instanceof CODESMainActivity) {
            getActivity().onBackPressed();
        } else {
            popBackStack();
        }
    }

    public Optional<MediaControls> getPlaybackOptional() {
        return Optional.ofNullable(playback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of this lookup is not stored, so this line has no effect on the fragment's
        // state.
        mainSource.map(ThemeConfig::isVideoSmallBackButtonEnabled).orElse(Boolean.FALSE);
        final Bundle args = getArguments();
        if (args != null) {
            cue = (Cue) args.getSerializable("in_app_cue");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Optional<MediaControls> playbackOptional = getPlaybackOptional();
        UnbindServiceConsumer pauseAction = new UnbindServiceConsumer(this);
        MediaControls manager = playbackOptional.orElse(null);
        if (manager != null) {
            pauseAction.accept(manager);
        } else if (cue == null) {
            getActivity().unbindService(connection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Cue current = Optional.ofNullable(cue).orElse(null);
        if (current != null) {
            bindContent();
        } else {
            // Only reached when no cue was passed in; the connection callback then supplies the
            // playback manager.
            PlaybackServiceImpl.bind(getActivity(), connection);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promptButton = view.findViewById(R.id.promptButton);
        closeButton = view.findViewById(R.id.close_button);
        // The close button is drawn at half opacity.
        closeButton.setAlpha(0.5f);
        // A background is applied only when the theme maps to a name; otherwise the layout's own
        // background stays.
        Object background = mainSource.map(new CreateFromContextFunction(this)).orElse(null);
        if (background != null) {
            ViewUtils.applyBackground(view.getContext(), view, (String) background);
        }
        ViewUtils.applyTextStyleWithColor(promptButton, settings.getPrimaryFont(), textColor);
        promptButton.setBackgroundColor(pagerStyle);
        LayoutUtils.setHorizontalMargins(promptButton, spacing);
        promptButton.setOnClickListener(this::onPromptClick);
        LayoutUtils.addRippleForeground(promptButton);
        closeButton.setOnClickListener(new BackClickListener(this));
        LayoutUtils.addRippleForeground(closeButton);
    }
}
