package app.ads.ui2;

import app.playback.control.MediaControls;

import com.prinorix.entity.CODESContentObject;

import j.a.t_2;

import j.a.j0.d;

/**
 * Binds the current cue content through OfferingBinder; it does nothing when there is no content.
 * The passed manager is not used.
 */
public final class ContentLoader implements d<MediaControls> {
    public final PlayerOverlayFragment owner;

    @Override
    public final void accept(MediaControls playbackManager) {
        final PlayerOverlayFragment fragment = owner;
        final t_2<CODESContentObject> content = fragment.getCueContent();
        final OfferingBinder binder = new OfferingBinder(fragment);
        final CODESContentObject object = content.a;
        if (object != null) {
            binder.accept(object);
        }
    }

    public ContentLoader(PlayerOverlayFragment fragment) {
        this.owner = fragment;
    }
}
