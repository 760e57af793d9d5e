/*
 * Overlay for an episode suggestion: it sets up four icon buttons that report clicks to this
 * fragment, mirrors each countdown value into a second, smaller time label, and shows or hides the
 * title and details according to the parent playback fragment's video size mode. On tablets in
 * mode 0 the image container gets a fixed 170 dp height.
 */
package app.ads.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.playback2.SimplePlaybackFragment;
import app.playback.control.ExtendedControls;
import app.download.ui.ViewUtils;
import app.core.util.ScreenUtils;

public class SuggestionFragment extends EpisodeOverlayFragment {
    public TextView smallTimeView;

    @Override
    public void bindContentViews(@NonNull View v) {
        setupImageButton(v, R.id.view_continue_watching, R.drawable.ads_autoplay_icon);
        setupImageButton(v, R.id.view_small_rewind, R.drawable.ic_replay_10);
        setupImageButton(v, R.id.view_rewind, R.drawable.ic_replay_10);
        setupImageButton(v, R.id.btnHome, R.drawable.ads_home_icon);
    }

    @Override
    public void styleImageContainer(RoundRectLayout layout) {
        super.styleImageContainer(layout);
        if (App.instance.component.getPrefs().isTablet() && getParentMode() == 0) {
            layout.getLayoutParams().height = ViewUtils.dpToPx(170.0F);
        }
    }

    @Override
    public void setTimeText(int value) {
        timeLabel.setText(String.valueOf(value));
        smallTimeView.setText(String.valueOf(value));
    }

    /**
     * Returns 2 when there is no parent or the parent is not a SimplePlaybackFragment, which
     * selects the layout with both title and details.
     */
    public final int getParentMode() {
        Fragment parent = getParentFragment();
        if (parent instanceof SimplePlaybackFragment) {
            return ((SimplePlaybackFragment) parent).getVideoSizeMode();
        } else
            return 2;
    }

    public void updateLayoutForMode() {
        int mode = getParentMode();
        // Mode values outside 0 to 4 leave title and details visibility unchanged.
        switch (mode) {
            case 0:
                setTitleVisible(true);
                setDetailsVisible(false);
                break;
            case 1:
                setTitleVisible(false);
                setDetailsVisible(false);
                break;
            case 2:
            case 3:
            case 4:
                setTitleVisible(true);
                setDetailsVisible(true);
                break;
        }
    }

    /**
     * The view must contain an ImageView with the given id, since the icon, click listener and
     * ripple are applied to it directly.
     */
    public final void setupImageButton(View view, int viewNext, int iconResId) {
        ImageView imageView = view.findViewById(viewNext);
        imageView.setImageResource(iconResId);
        imageView.setOnClickListener(this);
        ScreenUtils.addRippleForeground(imageView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; the small rewind button then also hands the
        // playback controls, when present, to ReleaseConsumer.
        if (v.getId() == R.id.view_small_rewind) {
            ExtendedControls controls = getPlaybackOptional().orElse(null);
            if (controls != null) {
                ReleaseConsumer.INSTANCE.accept(controls);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_suggestion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.smallTimeView = view.findViewById(R.id.view_small_time);
        applyTextStyle(this.smallTimeView);
        // The layout for the current mode is applied once here, after the small time label has
        // been found and styled.
        updateLayoutForMode();
    }
}
