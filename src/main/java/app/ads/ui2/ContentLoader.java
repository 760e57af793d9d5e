/*
 * Given media controls, takes the offering fragment's current cue content and binds it through an
 * OfferingBinder. The controls themselves are not read.
 */
package app.ads.ui2;

import app.playback.control.MediaControls;

import com.prinorix.entity.CODESContentObject;

import java8.util.Optional;

import java8.util.function.Consumer;

public final class ContentLoader implements Consumer<MediaControls> {
    public final ProductOfferingFragment owner;

    @Override
    public final void accept(MediaControls playbackManager) {
        final ProductOfferingFragment fragment = owner;
        final Optional<CODESContentObject> content = fragment.getCueContent();
        final OfferingBinder binder = new OfferingBinder(fragment);
        // If the cue content is absent, nothing is bound.
        final CODESContentObject object = content.orElse(null);
        if (object != null) {
            binder.accept(object);
        }
    }

    public ContentLoader(ProductOfferingFragment fragment) {
        this.owner = fragment;
    }
}
