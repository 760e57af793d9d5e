package app.ui.playback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.estrellatv.R;
import com.prinorix.entity.Video;

import app.config.Section;
import app.config.ThemeConfig;
import app.media.Dimensions;
import app.playback.ConfigLoader;
import app.playback.PlaybackHost;
import java8.util.Optional;

/**
 * Base of the section video headers: keeps the section shown and its video, sizes the header to
 * the room the main screen gives it and swaps the tappable overlay for the player when playback
 * starts. The subclasses lay out and host the player itself.
 */
public abstract class BaseVideoHeaderFragment extends Fragment implements PlaybackHost {

    /**
     * Whether the header's player runs.
     */
    public enum PlayerState {
        STOPPED,
        PLAYING
    }

    public Optional<ThemeConfig> themeConfig;
    public Section section;
    public Video video;
    public View overlayView;
    public TextView playerLabel;
    public PlayerState state = PlayerState.STOPPED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeConfig = ConfigLoader.observeSettings();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        overlayView = view.findViewById(R.id.view_header_overlay);
        // Tapping the overlay, which shows the video's still, starts the header player, or sends
        // the video to a connected cast device.
        overlayView.setOnClickListener(new CastClickListener(this));
    }

    /**
     * Shows the section's header in a container of the given size.
     */
    public void updateHeader(Section section, Dimensions container) {
        this.section = section;
        this.video = ConfigLoader.getVideoFor(section).orElse(null);
        if (getView() != null) {
            bindHeader(section, container);
        }
    }

    /**
     * Sizes the header view to the container.
     */
    public void bindHeader(Section section, Dimensions container) {
        this.section = section;
        ViewGroup.LayoutParams params = requireView().getLayoutParams();
        if (params != null) {
            params.height = container.height;
            requireView().setLayoutParams(params);
        }
    }

    /**
     * Binds the header again to the section it shows, at the size it has now.
     */
    public void reload() {
        View view = getView();
        if (view != null && section != null) {
            bindHeader(section, new Dimensions(view.getWidth(), view.getHeight()));
        }
    }

    /**
     * Starts the header's video, the player shown or in the background.
     */
    public void startPlayback(boolean visible) {
        if (video != null) {
            setPlayerVisible(visible);
        }
    }

    /**
     * Whether the header's player runs with the given video.
     */
    public boolean isActive(Video playing) {
        return state == PlayerState.PLAYING && playing != null && playing.equals(video);
    }

    /**
     * The player has been put in place.
     */
    public void setPlayerVisible(boolean visible) {
        onPlayerStarted();
    }

    public void onPlayerStarted() {
        state = PlayerState.PLAYING;
    }

    public abstract void onPlayerStopped();

    /**
     * The header's playback resumed (true) or was put aside (false).
     */
    @Override
    public void setPlaybackActive(boolean active) {
        state = active ? PlayerState.PLAYING : PlayerState.STOPPED;
    }

    /**
     * The header's playback ended: the player is taken away and the still shows again.
     */
    @Override
    public void finishPlayback() {
        onPlayerStopped();
    }

    public abstract void onHeaderVisibilityChanged(boolean visible);
}
