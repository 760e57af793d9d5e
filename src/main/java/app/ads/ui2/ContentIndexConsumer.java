/*
 * Handles a click in the episode list by taking the clicked item's content index and passing it
 * through IntValueConsumer to the fragment's playback controls; when the fragment has no controls,
 * the click does nothing.
 */
package app.ads.ui2;

import app.content.list.SimpleContentAdapter;

import com.prinorix.entity.CODESContentObject;

public final class ContentIndexConsumer implements SimpleContentAdapter.ContentClickListener {
    public final EpisodeOverlayFragment fragment;

    public ContentIndexConsumer(EpisodeOverlayFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onContentClick(CODESContentObject item) {
        int contentIndex = item.getContentIndex();
        java8.util.Optional controls = this.fragment.getPlaybackOptional();
        IntValueConsumer action = new IntValueConsumer(contentIndex);
        Object value = controls.orElse(null);
        if (value != null) {
            // The controls are cast to ExtendedControls before the index is applied.
            action.accept((app.playback.control.ExtendedControls) value);
        }
    }
}
