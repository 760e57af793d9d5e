package app.ads.ui2;

import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import app.ads.nonce.AdNonceManager;
import app.analytics.OmidTracker;
import app.core.config.AppConstants;
import app.deeplink.Router;
import app.core.media.ViewUtils;
import app.playback.control.CueControls;

import g.m.a.a.a.d.m.a;
import g.m.a.a.a.d.m.b;

import j.a.j0.d;

import java.util.Objects;

/**
 * Handles a tap on an ad: records the click, then either routes in-app or opens a web URL with
 * click tracking.
 */
public final class AdClickHandler implements d {
    public final BaseAdFragment fragment;

    public AdClickHandler(BaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object control) {
        BaseAdFragment fragment = this.fragment;
        String clickTarget = ((CueControls)control).getTitle();
        Objects.requireNonNull(fragment);
        // A null title means there is no click target, so nothing is recorded.
        if (clickTarget != null) {
            ((CueControls)control).setCaption("click");
            if (((CueControls)control).getAd().isClickable() && AppConstants.isAdTrackingEnabled()) {
                ((AdNonceManager) App.instance.component.getAdNonceManager()).notifyAdClick();
            }
            ((CueControls)control).rewind();
            // Targets that are neither web URLs nor routable sequences fall back to updating the
            // parent fragment.
            if (!URLUtil.isNetworkUrl(clickTarget) && !Router.routeSequence(clickTarget)) {
                j.a.t_2 parent = fragment.parentCallback;
                ParentFragmentUpdater updater = ParentFragmentUpdater.INSTANCE;
                Object parentValue = parent.a;
                if (parentValue != null) {
                    updater.accept(parentValue);
                }
            }

            if (URLUtil.isNetworkUrl(clickTarget)) {
                VAST vast = ((CueControls)control).getAd().getVast();
                if (vast != null) {
                    // VAST click-through URLs are registered as click trackers before the browser
                    // opens.
                    if (vast.mClickThroughURLs != null && vast.mClickThroughURLs.size() > 0) {
                        ((CueControls)control).getAd().addClickTrackers(vast.mClickThroughURLs, "Click");
                    }

                    OmidTracker omidTracker = (OmidTracker) App.instance.component.getOmidTracker();
                    Objects.requireNonNull(omidTracker);
                    // IllegalStateException from the media-events call is ignored so the URL still
                    // opens.
                    try {
                        b mediaEvents = omidTracker.mediaEvents;
                        if (mediaEvents != null) {
                            mediaEvents.a(a.CLICK);
                            t.a.a.d.a("Click", new Object[0]);
                        }
                    } catch (IllegalStateException ignored) {

                    }
                }
                ViewUtils.openUrl(fragment.getActivity(), clickTarget);
            }

        }
    }
}
