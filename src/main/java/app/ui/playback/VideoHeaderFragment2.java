/*
 * Header page fragment that keeps a position across recreation and inflates the video header
 * layout. Once the view exists, it hands the showcase segment finder, when present, to a
 * PlayerStateObserver.
 */
package app.ui.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.cast.section.ProgressFragment;

import java8.util.Optional;

public class VideoHeaderFragment2 extends ProgressFragment {
    public static final int INITIAL_POSITION = 0;

    public ImageView playerImage;
    public int position = INITIAL_POSITION;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Saved state takes priority over the fragment's arguments; if the chain yields nothing,
        // position stays at INITIAL_POSITION.
        this.position = (Integer) Optional.ofNullable(state).or(new ArgumentsSupplier(this)).map(PositionExtractor.instance).orElse(INITIAL_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_video_header, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key whether or not the position ever changed from its initial
        // value.
        outState.putSerializable("position", this.position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.playerImage = (ImageView) view.findViewById(R.id.image_player);
        Optional session = App.instance.component.showcasePlaybackManager().getSegmentFinder();
        PlayerStateObserver observer = new PlayerStateObserver(this);
        Object value = session.orElse(null);
        // Without a segment finder no observer is attached to this header.
        if (value != null) {
            observer.accept(value);
        }
    }
}
