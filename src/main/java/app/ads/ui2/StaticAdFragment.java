/*
 * Shows a static image ad over the shared ad views. Each view refresh runs the base update, maps
 * the current cue through AdStaticPackageMapper and, when that gives a package, sizes it with
 * StaticAdSizer. Both the image-load error callback and the success callback resume playback when
 * the controls are not loading, and hide the controls when they are.
 */
package app.ads.ui2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.playback.control.CueControls;
import app.playback.control.MediaControls;
import app.image.AdFragmentCallbacks;
import app.core.ui.image.ImageLoader;

import java8.util.Optional;

public class StaticAdFragment extends BaseAdFragment implements AdFragmentCallbacks {

    public static final int DEFAULT_ID = 0;

    public ImageView staticImage;
    /**
     * Taken from the application component when the fragment is constructed, so App.instance must
     * already be set up.
     */
    public final ImageLoader adsManager = App.instance.component.getImageLoader();

    @Override
    public void showContent() {
        updateAdViews();
        setAdVisible(false);
    }

    @Override
    public void refreshContent() {
        if (getView() != null) {
            updateAdViews();
        }
    }

    @Override
    public void updateAdViews() {
        super.updateAdViews();
        // Empty when there are no controls, no current cue, or the mapper returns null.
        Optional staticPackage = getPlaybackOptional()
                .map(MediaControls::getCurrentCue)
                .map(AdStaticPackageMapper.INSTANCE);
        StaticAdSizer sizer = new StaticAdSizer(this);
        Object value = staticPackage.orElse(null);
        // The Optional is raw, so the value is cast back to the static package type before it is
        // passed to the sizer.
        if (value != null) {
            sizer.accept((com.prinorix.entity.cues.ad.StaticPackage) value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_static, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staticImage = view.findViewById(R.id.imageView1);
    }

    @Override
    public void onError(Throwable e) {
        // A failed load takes the same path as a successful one, so a missing image does not keep
        // playback from going on when the controls are not loading.
        CueControls cc = getPlaybackOptional().orElse(null);
        if (cc != null) {
            if (!cc.isLoading()) {
                cc.play();
            } else {
                cc.hideControls();
            }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Once the bitmap arrives, playback starts if the controls are not loading, and the
        // controls are hidden if they are.
        CueControls cc = getPlaybackOptional().orElse(null);
        if (cc != null) {
            if (!cc.isLoading()) {
                cc.play();
            } else {
                cc.hideControls();
            }
        }
    }
}
