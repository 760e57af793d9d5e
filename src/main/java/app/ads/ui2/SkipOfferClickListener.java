/*
 * Handles the skip button of a product offering. It tracks the skip event and starts a
 * free-to-play request, then acts on the skip link. A missing link runs activateOrRun, a
 * local-scheme link becomes the controls' thumbnail, and any other URI cancels the parent's
 * playback and is routed. Afterwards the offering's first featured item, if any, is routed as
 * well.
 */
package app.ads.ui2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.playback2.SimplePlaybackFragment;
import app.playback.control.MediaControls;
import app.analytics.FirebaseTracker;
import app.deeplink.Router;
import app.playback.access.FreeToPlaySession;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.ProductOffering;
import com.estrellatv.R;

import java8.util.stream.StreamSupport;
import java8.util.stream.RefStreams;

import java.util.Objects;

public final class SkipOfferClickListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final ProductOffering.Skip skip;

    @Override
    public final void onClick(View view) {
        ProductOfferingFragment fragment = this.fragment;
        ProductOffering.Skip skipItem = skip;
        Objects.requireNonNull(fragment);
        String link = skipItem.getLink();
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_product_offering_skipped);
        FreeToPlaySession.INSTANCE.startFreeToPlayRequest();
        // A null or empty link goes straight to activateOrRun.
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            // Local URIs stay inside the player. With no controls present, neither the thumbnail
            // nor activateOrRun happens.
            if ("local".equals(uri.getScheme())) {
                Object controls = fragment.getPlaybackOptional().orElse(null);
                if (controls != null) {
                    ((MediaControls) controls).setThumbnail(uri);
                    fragment.activateOrRun();
                }
            } else {
                // Other URIs leave playback: when the fragment sits inside a
                // SimplePlaybackFragment, that playback is cancelled before Router handles the
                // URI.
                if (fragment.getParentFragment() instanceof SimplePlaybackFragment) {
                    ((SimplePlaybackFragment) fragment.getParentFragment()).cancelPlayback();
                }
                Router.routeUri(uri);
            }
        } else {
            fragment.activateOrRun();
        }
        // Open the first featured item of the offering, if any
        Object featured = fragment.getCue().map(ToOfferingFunction.INSTANCE).map(ProductOffering::getFeatured).map(StreamSupport::stream).orElse(null);
        // A missing cue, offering or featured list yields an empty stream, so nothing is routed.
        // This step follows every link branch, so a routed link and a featured item can both go to
        // Router.
        Object first = ((java8.util.stream.Stream) (featured == null ? RefStreams.empty() : featured)).findFirst().orElse(null);
        if (first != null) {
            Router.routeObject((CODESContentObject) first);
        }
    }

    public SkipOfferClickListener(ProductOfferingFragment fragment2, ProductOffering.Skip skip2) {
        this.fragment = fragment2;
        this.skip = skip2;
    }
}
