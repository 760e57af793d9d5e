/*
 * Handles a click on an ad control, using the control's title as the click target; a null title
 * does nothing. The control is first captioned "click" and rewound, and the nonce manager is told
 * of the click when nonces and PAL are both enabled. A non-network target goes to the router,
 * falling back to the parent playback fragment. A network URL fires VAST click-through tracking
 * and an OMID click, then opens in the fragment's activity.
 */
package app.ads.ui2;

import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import app.ads.nonce.AdNonceManager;
import app.analytics.OmidTracker;
import app.bootstrap.AppConstants;
import app.deeplink.Router;
import app.media.ViewUtils;
import app.playback.control.CueControls;

import com.iab.omid.library.examplepartner.adsession.media.InteractionType;
import com.iab.omid.library.examplepartner.adsession.media.MediaEvents;

import java8.util.function.Consumer;

import java.util.Objects;

public final class AdClickHandler implements Consumer {
    public final BaseAdFragment fragment;

    public AdClickHandler(BaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object control) {
        BaseAdFragment fragment = this.fragment;
        String clickTarget = ((CueControls)control).getTitle();
        // Throws NullPointerException for a null fragment, even when the click target is null.
        Objects.requireNonNull(fragment);
        if (clickTarget != null) {
            ((CueControls)control).setCaption("click");
            if (((CueControls)control).getAudioTracks().isNonceEnabled() && AppConstants.isPalEnabled()) {
                ((AdNonceManager) App.instance.component.getAdNonceProvider()).notifyAdClick();
            }
            ((CueControls)control).rewind();
            // routeSequence is tried only for non-network targets; the parent updater runs only if
            // routing returns false and a parent callback is present.
            if (!URLUtil.isNetworkUrl(clickTarget) && !Router.routeSequence(clickTarget)) {
                java8.util.Optional parent = fragment.parentCallback;
                ParentFragmentUpdater updater = ParentFragmentUpdater.INSTANCE;
                Object parentValue = parent.orElse(null);
                if (parentValue != null) {
                    updater.accept((app.playback2.SimplePlaybackFragment) parentValue);
                }
            }

            if (URLUtil.isNetworkUrl(clickTarget)) {
                VAST vast = ((CueControls)control).getAudioTracks().getCurrentVast();
                if (vast != null) {
                    if (vast.mClickThroughURLs != null && vast.mClickThroughURLs.size() > 0) {
                        ((CueControls)control).getAudioTracks().sendTrackingUrls(vast.mClickThroughURLs, "Click");
                    }

                    OmidTracker omidTracker = (OmidTracker) App.instance.component.getDataSource();
                    Objects.requireNonNull(omidTracker);
                    // An IllegalStateException from the OMID media events is swallowed, so that
                    // exception does not stop the URL from opening.
                    try {
                        MediaEvents mediaEvents = omidTracker.mediaEvents;
                        if (mediaEvents != null) {
                            mediaEvents.adUserInteraction(InteractionType.CLICK);
                            timber.log.Timber.d("Click", new Object[0]);
                        }
                    } catch (IllegalStateException ignored) {

                    }
                }
                // Runs even when no VAST is current; only the tracking depends on it.
                ViewUtils.openUrl(fragment.getActivity(), clickTarget);
            }

        }
    }
}
