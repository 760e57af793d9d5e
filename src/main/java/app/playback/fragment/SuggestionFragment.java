package app.playback.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.playback.PlaybackHost;
import app.playback.control.ExtendedControls;

import java8.util.Optional;

/**
 * The suggestions overlay of the player as the playback presenter drives it: it hands the
 * presenter a {@link SuggestionFragmentCallback} for the next episode, the suggestions and the
 * countdown, and names the playback that it sits in as the host that ends playback.
 */
public class SuggestionFragment extends app.ads.ui2.SuggestionFragment {

    /**
     * How many suggestion overlays have been made since the app started.
     */
    public static int instanceCount = 0;

    /**
     * The playback this overlay sits in, while it is attached to one.
     */
    public Optional<PlaybackHost> host = Optional.empty();

    public final SuggestionFragmentCallback callback = new SuggestionFragmentCallback(this);

    public SuggestionFragment() {
        instanceCount++;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof PlaybackHost) {
            host = Optional.of((PlaybackHost) parent);
        }
    }

    @Override
    public void onDetach() {
        host = Optional.empty();
        super.onDetach();
    }

    @Override
    public void onPlaybackReady(ExtendedControls controls) {
        controls.addCallback(callback);
    }
}
